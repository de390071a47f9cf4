package com.mireto.realtimekit.media

/**
 * Suspending methods return their value once the platform has answered.
 */
interface PermissionManager {

    fun getPermissionList(): List<Permission>

    fun hasPermission(permissionType: DeviceType): Boolean

    /**
     * Completes with a Boolean. The two flags select microphone and camera.
     */
    suspend fun checkPermissions(isAudioPermissionEnabled: Boolean, isVideoPermissionEnabled: Boolean): Boolean

    suspend fun requestPermission(
        isAudioPermissionEnabled: Boolean,
        isVideoPermissionEnabled: Boolean,
        grant: () -> Unit,
        deny: () -> Unit,
    )
}
