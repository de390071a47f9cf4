package app.permission;

import com.github.florent37.runtimepermission.PermissionResult;

/**
 * Listener interface to provide guidance when the user has previously denied a permission request.
 */
public interface PermissionRationaleListener {

    /**
     * Called when a rationale for the permission should be shown.
     */
    void showRationale(PermissionResult bundleGroup);
}
