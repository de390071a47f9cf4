package com.mireto.realtimekit.stage

import com.mireto.realtimekit.errors.ErrorInfo
import meeting.MeetingType

/**
 * The private constructor limits subtypes to those declared below. Each subtype has a fixed code,
 * so callers can match on either code or type. NotRequestedError is one shared object.
 */
sealed class StageError private constructor(override val code: Int, override val message: String) :
    ErrorInfo {
    /**
     * Local user's meeting type does not have stage enabled
     */
    class StageDisabledError(val meetingType: MeetingType) : StageError(8000, "Stage is disabled for this meeting type. Please use a WEBINAR or LIVESTREAM meeting")

    /**
     * Self doesn't have permission to make the operation request
     */
    class PermissionDeniedError(errorMessage: String) : StageError(8001, errorMessage)

    /**
     * Self has not yet requested permission to join the stage
     */
    object NotRequestedError : StageError(8003, "User has not requested stage access.")

    /**
     * Invalid Stage status
     */
    class StageStatusError(val stageStatus: StageStatus, errorMessage: String) : StageError(8004, errorMessage)

    /**
     * Formatting is delegated to StageErrorMessages.
     */
    override fun toString(): String = StageErrorMessages.format(this)
}
