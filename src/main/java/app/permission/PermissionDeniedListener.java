package app.permission;

import com.github.florent37.runtimepermission.PermissionResult;

/**
 * Listener interface to handle cases where the user denied a permission request.
 */
public interface PermissionDeniedListener {

    /**
     * Called when the user denies the permission request.
     */
    void onDenied(PermissionResult bundleGroup);
}
