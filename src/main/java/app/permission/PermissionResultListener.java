package app.permission;

import com.github.florent37.runtimepermission.PermissionResult;

import java.util.List;

/**
 * Listener interface to monitor the results of permission requests.
 */
public interface PermissionResultListener {

    /**
     * Called when a rationale should be shown before requesting permissions.
     */
    void onPermissionsNeedRationale(PermissionResult bundleGroup, List<String> msg);

    /**
     * Called with the outcome of a permission request.
     *
     * @param granted granted permissions
     * @param denied  denied permissions
     */
    void onPermissionsResult(PermissionResult bundleGroup, List<String> granted, List<String> denied);
}
