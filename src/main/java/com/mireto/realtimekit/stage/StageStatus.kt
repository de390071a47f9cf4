package com.mireto.realtimekit.stage

import payload.inbound.WebSocketStageStatus
import socket.room.StageType

/**
 * Represents the various stage statuses that a participant can have during a live session.
 *
 * Used to track participant state for requesting or granting stage access.
 */
enum class StageStatus {
    /** The participant is not on the stage. */
    OFF_STAGE,

    /** The participant has requested permission to join the stage. */
    REQUESTED_TO_JOIN_STAGE,

    /** The participant has been accepted to join the stage. */
    ACCEPTED_TO_JOIN_STAGE,

    /** The participant is currently on the stage. */
    ON_STAGE;

    /**
     * Every converter here falls back to OFF_STAGE for null or unmatched input instead of
     * throwing. An unknown or differently cased value is therefore read as off stage. Matching in
     * fromString is case-sensitive.
     */
    companion object {
        /**
         * Converts a string representation to a [StageStatus].
         *
         * @param stage The string representation of the stage status.
         * @return A matching [StageStatus], or [OFF_STAGE] as default.
         */
        fun fromString(stage: String): StageStatus = when (stage) {
            "onStage" -> ON_STAGE
            "offStage" -> OFF_STAGE
            "requestedToJoinStage" -> REQUESTED_TO_JOIN_STAGE
            "acceptedToJoinStage" -> ACCEPTED_TO_JOIN_STAGE
            else -> OFF_STAGE
        }

        /**
         * Converts a [WebSocketStageStatus] to a [StageStatus].
         *
         * @param status The [WebSocketStageStatus] received from WebSocket events.
         * @return A matching [StageStatus], or [OFF_STAGE] for null or any other value.
         */
        internal fun fromStatus(status: WebSocketStageStatus?): StageStatus = when (status) {
            // Only these three statuses are mapped explicitly; any other value, and null, goes to
            // the else branch.
            WebSocketStageStatus.REQUESTED_TO_JOIN_STAGE -> REQUESTED_TO_JOIN_STAGE
            WebSocketStageStatus.ACCEPTED_TO_JOIN_STAGE -> ACCEPTED_TO_JOIN_STAGE
            WebSocketStageStatus.ON_STAGE -> ON_STAGE
            else -> OFF_STAGE
        }

        /**
         * Converts a [StageType] to a [StageStatus].
         *
         * @param stageType The [StageType] from the socket room state.
         * @return A matching [StageStatus].
         */
        fun fromStageType(stageType: StageType?): StageStatus = when (stageType) {
            StageType.STAGE_TYPE_ON_STAGE -> ON_STAGE
            // The socket's "approved" stage type corresponds to ACCEPTED_TO_JOIN_STAGE here.
            StageType.STAGE_TYPE_APPROVED_STAGE -> ACCEPTED_TO_JOIN_STAGE
            StageType.STAGE_TYPE_REQUESTED_STAGE -> REQUESTED_TO_JOIN_STAGE
            else -> OFF_STAGE
        }
    }
}
