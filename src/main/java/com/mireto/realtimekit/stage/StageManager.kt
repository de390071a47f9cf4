package com.mireto.realtimekit.stage

import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.ListenerRegistry
import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import meeting.MeetingType

/**
 * Checks run synchronously on the calling thread, and accepted operations are then launched on
 * serialScope. A null return means the request passed the checks and was queued, not that it
 * finished. Failures inside the launched call never reach the caller through this return value.
 */
class StageManager(
    private val meetingType: MeetingType,
    private val stageController: StageHandler,
    private val serialScope: CoroutineScope,
) : ListenerRegistry<StageListener>() {
    /**
     * Listeners registered here attach to the controller's emitter, so they receive whatever the
     * controller emits.
     */
    override fun getEmitter(): EventEmitter<StageListener> = stageController
    /**
     * These getters read the session on every access, so each check sees the current stage config
     * and presets rather than values captured at construction.
     */
    private val permission: PermissionStatus get() = stageController.session.miscellaneous.stageAccess
    private val hasHostPermission: Boolean get() = stageController.session.host.canAcceptStageRequests
    private val isStageEnabled: Boolean get() = stageController.session.miscellaneous.stageEnabled

    /**
     * Cancels an access request on the stage
     *
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.NotRequestedError] when trying to cancel a request that was not made.
     */
    fun cancelRequestAccess(): StageError? {
        RtkLogger.info("RealtimeKitStage.cancelRequestAccess")

        // The disabled check comes first, so a disabled stage reports StageDisabledError whatever
        // the local status is.
        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.cancelRequestAccess::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            stageStatus != StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                RtkLogger.warning(
                    "RealtimeKitStage.cancelRequestAccess::not REQUESTED_TO_JOIN_STAGE",
                )
                return StageError.NotRequestedError
            }
        }

        // The status was read when the method was called. It may have changed by the time this
        // coroutine runs.
        serialScope.launch {
            // Withdrawing a pending request goes through endStage.
            stageController.cancelRequestAccess()
        }

        return null
    }

    /**
     * Deny participants stage access.
     *
     * Allows the host to deny specified participants stage access.
     *
     * @param userIds: A list containing the [userId]s of the denied participants for identification purposes.
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.PermissionDeniedError] when the local user not have the host permission.
     */
    fun denyAccess(userIds: List<String>): StageError? {
        RtkLogger.info("RealtimeKitStage.denyAccess")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.denyAccess::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            // Only host permission is checked. The user IDs are passed on as given, and an empty
            // list is still launched.
            !hasHostPermission -> {
                RtkLogger.warning("RealtimeKitStage.denyAccess::unauthorised")
                return StageError.PermissionDeniedError(
                    "User does not have host permission to deny stage access. Please enable it their preset.",
                )
            }
        }

        serialScope.launch {
            // Denying access goes through kickParticipants, while kick() uses removeParticipants.
            stageController.denyAccess(userIds)
        }

        return null
    }

    /**
     * The list of [RtkRemoteParticipant]s who requested to join the stage.
     */
    fun getAccessRequests(): List<RtkRemoteParticipant> = stageController.getParticipants()

    /**
     * The stage status of the local participant.
     */
    val stageStatus: StageStatus
        get() = stageController.stage

    /**
     * The list of [RtkRemoteParticipant]s who have entered the stage.
     */
    fun getStageParticipants(): List<RtkRemoteParticipant> = stageController.getStageParticipants()

    /**
     * Grant stage access to participants.
     *
     * Allows the host to grant participants stage access.
     *
     * @param userIds: A list containing the [userId]s of the added participants for identification purposes.
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.PermissionDeniedError] when the local user not have the host permission.
     */
    fun grantAccess(userIds: List<String>): StageError? {
        RtkLogger.info("RealtimeKitStage.grantAccess")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.grantAccess::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            !hasHostPermission -> {
                RtkLogger.warning("RealtimeKitStage.grantAccess::unauthorised")
                return StageError.PermissionDeniedError(
                    "User does not have host permission to grant stage access. Please enable it their preset.",
                )
            }
        }

        serialScope.launch {
            stageController.grantAccess(userIds)
        }

        return null
    }

    /**
     * Join the stage
     *
     * Allowed when the preset allows it or once access was granted.
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.PermissionDeniedError] when the local user not have accepted permission.
     */
    fun join(): StageError? {
        RtkLogger.info("RealtimeKitStage.join")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.join::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )

                return StageError.StageDisabledError(meetingType)
            }

            // Joining needs either preset permission ALLOWED or a status of
            // ACCEPTED_TO_JOIN_STAGE. Any other permission combined with any other status is
            // refused.
            permission != PermissionStatus.ALLOWED &&
                    stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                RtkLogger.warning("RealtimeKitStage.join::permission denied")
                return StageError.PermissionDeniedError(
                    "Stage access denied. Ensure the user is allowed in their preset or granted access by a host.",
                )
            }
        }

        serialScope.launch {
            stageController.join()
        }

        return null
    }

    /**
     * kick participants off from the stage
     *
     * Allows the host to remove specified participants from stage.
     *
     * @param userIds: A list containing the [userId]s of the removed participants for identification purposes.
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.PermissionDeniedError] when the local user not have the host permission.
     */
    fun kick(userIds: List<String>): StageError? {
        RtkLogger.info("RealtimeKitStage.kick")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.kick::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            !hasHostPermission -> {
                RtkLogger.warning("RealtimeKitStage.kick::unauthorised")
                return StageError.PermissionDeniedError(
                    "User does not have host permission to kick users off the stage. Please enable it in their preset.",
                )
            }
        }

        serialScope.launch {
            stageController.kick(userIds)
        }

        return null
    }

    /**
     * Leave from the stage
     *
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.StageStatusError] when trying to leave while the access request is still pending.
     */
    fun leave(): StageError? {
        RtkLogger.info("RealtimeKitStage.leave")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.leave::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            else -> {
                val stageStatus = this.stageStatus

                // Only a pending request blocks leaving, and it has to be withdrawn with
                // cancelRequestAccess. Every other status still launches leave(), including one
                // that is not on stage.
                when (stageStatus) {
                    StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                        RtkLogger.warn(
                            "RealtimeKitStage.leave::invalid for status REQUESTED_TO_JOIN_STAGE",
                        )
                        return StageError.StageStatusError(
                            stageStatus,
                            StageErrorMessages.cannotLeaveStageMessage(stageStatus),
                        )
                    }

                    else -> { /* no-op */
                    }
                }
            }
        }

        serialScope.launch {
            stageController.leave()
        }

        return null
    }

    /**
     * Request stage access from the host
     *
     * Does nothing when a request is already pending.
     * @return An instance of [StageError.StageDisabledError] when the stage is not enabled.
     * @return An instance of [StageError.PermissionDeniedError] when the local user not have the permission.
     * @return An instance of [StageError.StageStatusError] when trying to request access from an unsupported stage status.
     */
    fun requestAccess(): StageError? {
        RtkLogger.info("RealtimeKitStage.requestAccess")

        when {
            !isStageEnabled -> {
                RtkLogger.error(
                    "RealtimeKitStage.requestAccess::stage not enabled",
                    mapOf("meetingType" to meetingType.toString()),
                )
                return StageError.StageDisabledError(meetingType)
            }

            // Only NOT_ALLOWED is refused here. ALLOWED and any other permission value can still
            // send a request.
            permission == PermissionStatus.NOT_ALLOWED -> {
                RtkLogger.warning("RealtimeKitStage.requestAccess::permission denied")
                return StageError.PermissionDeniedError(
                    "User does not have permission to request stage access. Please allow it in the user's preset.",
                )
            }

            else -> {
                val stageStatus = this.stageStatus

                when (stageStatus) {
                    // A repeat call while a request is pending returns null without launching, so
                    // a second request is never sent.
                    StageStatus.REQUESTED_TO_JOIN_STAGE -> {
                        return null
                    }

                    // A request from the accepted or on-stage status is refused, and the error
                    // carries the current status.
                    StageStatus.ACCEPTED_TO_JOIN_STAGE, StageStatus.ON_STAGE -> {
                        RtkLogger.warn(
                            "RealtimeKitStage.requestAccess::self is already $stageStatus",
                        )
                        return StageError.StageStatusError(
                            stageStatus,
                            StageErrorMessages.requestAccessNotAllowedMessage(
                                stageStatus,
                            ),
                        )
                    }

                    else -> { /* no-op */
                    }
                }
            }
        }

        // Reached for every status other than the three handled above.
        serialScope.launch {
            stageController.requestAccess()
        }

        return null
    }
}
