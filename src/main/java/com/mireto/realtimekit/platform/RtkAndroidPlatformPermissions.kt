/*
 * Checks and requests Android permissions for camera, microphone, storage and Bluetooth for the
 * SDK. Each Permission maps to a manifest permission by API level. The exception is storage on
 * Android 11 and later, which is checked with Environment.isExternalStorageManager and granted
 * through a settings screen. requestPermissionsFor opens that screen when needed, asks for the
 * remaining runtime permissions, then starts a polling timer on the main thread that reports the
 * outcome through the caller's callbacks.
 */
package com.mireto.realtimekit.platform

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.mireto.realtimekit.media.DeviceType
import com.mireto.realtimekit.media.Permission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class RtkAndroidPlatformPermissions(private val activity: Activity) : PermissionHandler {

    /**
     * An empty list returns true, since all is true when there are no elements.
     */
    override fun hasPermissions(permissions: List<Permission>): Boolean =
        permissions.all { hasPermission(activity, it) }

    private fun Permission.toManifestPermission(): String =
        when (type) {
            DeviceType.CAMERA -> Manifest.permission.CAMERA
            DeviceType.MICROPHONE -> Manifest.permission.RECORD_AUDIO
            DeviceType.STORAGE ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            DeviceType.BLUETOOTH ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Manifest.permission.BLUETOOTH_CONNECT
                } else {
                    Manifest.permission.BLUETOOTH
                }
        }

    /**
     * On Android 11 and later storage is judged by all-files access instead of the mapped manifest
     * permission.
     */
    private fun hasPermission(context: Context, permission: Permission): Boolean =
        if (permission.type == DeviceType.STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, permission.toManifestPermission()) ==
                PackageManager.PERMISSION_GRANTED
        }

    /**
     * Matches exactly the case that hasPermission answers with isExternalStorageManager, so these
     * permissions are left out of the runtime request.
     */
    private fun Permission.isAllFilesAccess(): Boolean =
        type == DeviceType.STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    // Checks every second for up to 30 seconds whether all permissions were granted.
    private class PermissionPollTimer(
        private val permissions: List<Permission>,
        private val permissionHandler: RtkAndroidPlatformPermissions,
        private val onPermissionsGranted: () -> Unit,
        private val onPermissionsDenied: () -> Unit,
    ) : CountDownTimer(30_000L, 1_000L) {
        /**
         * A full grant cancels the timer, so onFinish does not run and the granted callback fires
         * once.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (permissions.all { permissionHandler.hasPermissionFor(it) }) {
                onPermissionsGranted()
                cancel()
            }
        }

        /**
         * A last check at the 30-second mark decides between the two callbacks.
         */
        override fun onFinish() {
            if (permissions.all { permissionHandler.hasPermissionFor(it) }) {
                onPermissionsGranted()
            } else {
                onPermissionsDenied()
            }
        }
    }

    private fun pollForPermissions(
        permissions: List<Permission>,
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit,
    ) {
        PermissionPollTimer(
                permissions = permissions,
                permissionHandler = this,
                onPermissionsGranted = onPermissionsGranted,
                onPermissionsDenied = onPermissionsDenied,
            )
            .start()
    }

    /**
     * Reports whether the device runs Android 12 or later.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    override fun canRequestPermissions(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    override fun requestPermissionsFor(
        permissions: List<Permission>,
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit,
    ): Boolean {
        // Example on Android 11 or later: [CAMERA, STORAGE] leaves [CAMERA]. The smaller size
        // opens the all-files settings screen for this package, then only the camera permission is
        // requested under request code 111.
        val runtimePermissions = permissions.filterNot { it.isAllFilesAccess() }
        if (runtimePermissions.size < permissions.size) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
        activity.requestPermissions(Array(runtimePermissions.size) {runtimePermissions[it].toManifestPermission()}, 111)
        // The timer is built on the main thread because CountDownTimer delivers ticks through a
        // Handler on the creating thread's Looper. Polling checks every original permission,
        // storage included.
        GlobalScope.launch(Dispatchers.Main) {
            pollForPermissions(
                permissions,
                onPermissionsGranted,
                onPermissionsDenied,
            )
        }

        // True is returned on every path; the real outcome arrives only through the callbacks.
        return true
    }

    override fun hasPermissionFor(
        permission: Permission,
    ): Boolean {
        return hasPermission(activity, permission)
    }
}
