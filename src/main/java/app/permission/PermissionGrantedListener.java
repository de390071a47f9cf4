package app.permission;

import com.github.florent37.runtimepermission.PermissionResult;

/**
 * Listener interface to handle successful permission grants.
 */
public interface PermissionGrantedListener {

    /**
     * Called when the requested permission has been granted.
     */
    void onGranted(PermissionResult bundleGroup);
}
