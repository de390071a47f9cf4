/*
 * Declares how the SDK checks for and asks for runtime permissions. Request calls report the
 * outcome through the granted or denied callbacks and also return a Boolean. The three defaulted
 * members return false unless an implementation overrides them.
 */
package com.mireto.realtimekit.platform

import com.mireto.realtimekit.media.Permission

interface PermissionHandler {
    fun hasPermissions(permissions: List<Permission>): Boolean

    fun requestPermissionsFor(
        permissions: List<Permission>,
        onPermissionsGranted: () -> Unit,
        onPermissionsDenied: () -> Unit
    ): Boolean

    fun hasPermissionFor(mediaPermissionType: Permission): Boolean

    fun requestPermissions(onPermissionsGranted: () -> Unit, onPermissionsDenied: () -> Unit): Boolean = false

    fun requestAudioPermissions(onPermissionsGranted: () -> Unit, onPermissionsDenied: () -> Unit): Boolean= false

    fun canRequestPermissions(): Boolean = false
}
