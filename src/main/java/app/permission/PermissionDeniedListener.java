package app.permission;

import com.github.florent37.runtimepermission.d_2;

/**
 * Listener interface to handle cases where the user denied a permission request.
 */
public interface PermissionDeniedListener {

    /**
     * Called when the user denies the permission request.
     */
    void onDenied(d_2 bundleGroup);
}
