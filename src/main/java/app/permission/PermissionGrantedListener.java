package app.permission;

import com.github.florent37.runtimepermission.d_2;

/**
 * Listener interface to handle successful permission grants.
 */
public interface PermissionGrantedListener {

    /**
     * Called when the requested permission has been granted.
     */
    void onGranted(d_2 bundleGroup);
}
