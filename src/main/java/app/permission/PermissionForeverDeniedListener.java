package app.permission;

import com.github.florent37.runtimepermission.d_2;

/**
 * Listener interface to handle cases where the user has permanently denied a permission request.
 */
public interface PermissionForeverDeniedListener {

    /**
     * Called when the user has permanently denied the permission request.
     */
    void onForeverDenied(d_2 bundleGroup);
}
