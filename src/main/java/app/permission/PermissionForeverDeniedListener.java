package app.permission;

import com.github.florent37.runtimepermission.PermissionResult;

/**
 * Listener interface to handle cases where the user has permanently denied a permission request.
 */
public interface PermissionForeverDeniedListener {

    /**
     * Called when the user has permanently denied the permission request.
     */
    void onForeverDenied(PermissionResult bundleGroup);
}
