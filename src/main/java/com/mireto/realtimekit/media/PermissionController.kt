/*
 * Turns audio and video flags into a list of device permissions and asks the platform state holder
 * for all of them in one batch request. If the state holder declines that request, separate audio
 * and video requests run instead, and evaluateResults combines their answers. The suspending entry
 * points wrap this callback flow in suspendCoroutine and resume when grant or deny fires. The
 * permissions list is rebuilt on every request, and callers only ever receive a copy of it.
 */
package com.mireto.realtimekit.media

import com.mireto.realtimekit.controllers.BaseController
import com.mireto.realtimekit.controllers.MeetingComponents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class PermissionController(controller: MeetingComponents) :
    BaseController(controller), PermissionManager {
    /**
     * Reset at the start of each request. After the first batch callback runs, further batch
     * callbacks for that request are ignored.
     */
    private var resultDelivered = false
    private val permissions = ArrayList<Permission>()

    private fun requestPermissions(
        isAudioPermissionEnabled: Boolean,
        isVideoPermissionEnabled: Boolean,
        grant: () -> Unit,
        deny: () -> Unit,
    ) {
        resultDelivered = false
        val requiredPermissions = mutableListOf<DeviceType>()

        if (isVideoPermissionEnabled) {
            requiredPermissions.add(DeviceType.CAMERA)
        }
        if (isAudioPermissionEnabled) {
            requiredPermissions.add(DeviceType.MICROPHONE)
        }
        // Bluetooth is added only when the state holder reports that it can request permissions,
        // whichever of audio or video was asked for.
        if (controllerContainer.platform.stateHolder.canRequestPermissions()) {
            requiredPermissions.add(DeviceType.BLUETOOTH)
        }

        // Cleared before refilling so that the list holds only this request. For example, an
        // audio-only request with Bluetooth unavailable leaves just MICROPHONE, marked not
        // granted.
        permissions.clear()
        requiredPermissions.forEach {
            permissions.add(Permission(it, false))
        }
        // Batch results are routed through grantOnce/denyOnce, so at most one of grant or deny
        // fires per request on this path. A false return sends control to the fallback below.
        val permissionManagerRequest = controllerContainer.platform.stateHolder.requestPermissionsFor(
            permissions,
            { grantOnce(this, grant) },
            { denyOnce(this, deny) },
        )

        if (!permissionManagerRequest) {
            // Null means that request has not answered yet. Both fallback callback pairs capture
            // these same variables, so each evaluateResults call sees every answer received so
            // far.
            var audioGranted: Boolean? = null
            var videoGranted: Boolean? = null

            // When nothing was requested, evaluateResults reaches its final branch and denies at
            // once, so the caller is not left waiting.
            if (!isAudioPermissionEnabled && !isVideoPermissionEnabled) {
                evaluateResults(
                    isAudioPermissionEnabled,
                    isVideoPermissionEnabled,
                    audioGranted,
                    videoGranted,
                    grant,
                    deny,
                )
                return
            }

            // Audio and video are requested through different state holder calls. Either may
            // answer first, and evaluateResults waits for the other if needed.
            if (isAudioPermissionEnabled) {
                controllerContainer.platform.stateHolder.requestAudioPermissions(
                    {
                        audioGranted = true
                        evaluateResults(
                            isAudioPermissionEnabled,
                            isVideoPermissionEnabled,
                            audioGranted,
                            videoGranted,
                            grant,
                            deny,
                        )
                    },
                    {
                        audioGranted = false
                        evaluateResults(
                            isAudioPermissionEnabled,
                            isVideoPermissionEnabled,
                            audioGranted,
                            videoGranted,
                            grant,
                            deny,
                        )
                    },
                )
            }

            if (isVideoPermissionEnabled) {
                controllerContainer.platform.stateHolder.requestPermissions(
                    {
                        videoGranted = true
                        evaluateResults(
                            isAudioPermissionEnabled,
                            isVideoPermissionEnabled,
                            audioGranted,
                            videoGranted,
                            grant,
                            deny,
                        )
                    },
                    {
                        videoGranted = false
                        evaluateResults(
                            isAudioPermissionEnabled,
                            isVideoPermissionEnabled,
                            audioGranted,
                            videoGranted,
                            grant,
                            deny,
                        )
                    },
                )
            }
        }
    }

    // Calls grant or deny once every requested permission has a result.
    private fun evaluateResults(
        isAudioPermissionEnabled: Boolean,
        isVideoPermissionEnabled: Boolean,
        audioGranted: Boolean?,
        videoGranted: Boolean?,
        grant: () -> Unit,
        deny: () -> Unit,
    ) {
        if (isAudioPermissionEnabled) {
            if (isVideoPermissionEnabled) {
                // For example, with both enabled, if audio answers true first while video is still
                // null, nothing fires. A later video answer of false then calls deny.
                if (audioGranted != null && videoGranted != null) {
                    if (audioGranted && videoGranted) {
                        grant()
                    } else {
                        deny()
                    }
                }
            } else {
                if (audioGranted != null) {
                    if (audioGranted) {
                        grant()
                    } else {
                        deny()
                    }
                }
            }
        } else if (isVideoPermissionEnabled) {
            videoGranted?.let { granted ->
                if (granted) {
                    grant()
                } else {
                    deny()
                }
            }
        } else {
            // Neither audio nor video was requested, so the outcome is deny.
            deny()
        }
    }

    /**
     * The callback runs first and the flag is set afterwards. denyOnce below shares the same flag,
     * so a grant blocks a later deny and the reverse.
     */
    private fun grantOnce(controller: PermissionController, callback: () -> Unit) {
        if (!controller.resultDelivered) {
            callback()
            controller.resultDelivered = true
        }
    }

    private fun denyOnce(controller: PermissionController, callback: () -> Unit) {
        if (!controller.resultDelivered) {
            callback()
            controller.resultDelivered = true
        }
    }

    /**
     * Returns a snapshot, so a later request that clears and refills the list does not change what
     * the caller already holds.
     */
    override fun getPermissionList(): List<Permission> {
        return permissions.toList()
    }

    /**
     * Builds a throwaway Permission with isGranted false and lets the state holder decide whether
     * that device type is granted.
     */
    override fun hasPermission(permissionType: DeviceType): Boolean =
        controllerContainer.platform.stateHolder.hasPermissionFor(Permission(permissionType, false))

    override fun init() {
        super.init()
    }

    /**
     * Suspends until the request settles. The caller's grant or deny runs before the coroutine
     * resumes with Unit.
     */
    override suspend fun requestPermission(
        isAudioPermissionEnabled: Boolean,
        isVideoPermissionEnabled: Boolean,
        grant: () -> Unit,
        deny: () -> Unit,
    ) = suspendCoroutine<Unit> {
        requestPermissions(
            isAudioPermissionEnabled,
            isVideoPermissionEnabled,
            {
                grant()
                it.resume(Unit)
            },
            {
                deny()
                it.resume(Unit)
            },
        )
    }

    /**
     * Runs the same request flow without caller callbacks and resumes with true on grant or false
     * on deny.
     */
    override suspend fun checkPermissions(
        isAudioPermissionEnabled: Boolean,
        isVideoPermissionEnabled: Boolean,
    ) = suspendCoroutine<Boolean> {
        requestPermissions(
            isAudioPermissionEnabled,
            isVideoPermissionEnabled,
            { it.resume(true) },
            { it.resume(false) },
        )
    }
}
