package app.permission;

import com.github.florent37.runtimepermission.d_2;

/**
 * Listener interface to provide guidance when the user has previously denied a permission request.
 */
public interface PermissionRationaleListener {

    /**
     * Called when a rationale for the permission should be shown.
     */
    void showRationale(d_2 bundleGroup);
}
