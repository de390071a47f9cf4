/*
 * Maps each RealtimeKitError subclass to a short type name, which the inherited format() wraps
 * around the describe() output. For example, InvalidAuthTokenError becomes
 * "InvalidAuthToken(code=1000, message=Invalid auth token)". RealtimeKitError.toString() delegates
 * to this object.
 */
package com.mireto.realtimekit.errors

object ErrorTypeResolver : ErrorFormatter<RealtimeKitError>() {
    /**
     * These codes and messages repeat literals in RealtimeKitError's constructors, and nothing
     * here links the two, so edits must keep both in step.
     */
    const val INVALID_AUTH_TOKEN_CODE = 1000
    const val MEETING_INIT_FAILED_CODE = 1001
    const val INVALID_BASE_URL_CODE = 1002
    const val JOIN_ROOM_FAILED_CODE = 1003
    const val UNAUTHORISED_PARTICIPANT_CODE = 1004
    const val INACTIVE_MEETING_CODE = 1005
    const val UNKNOWN_ERROR_CODE = 1006

    const val INVALID_AUTH_TOKEN_MESSAGE = "Invalid auth token"
    const val MEETING_INIT_FAILED_MESSAGE = "Failed to initialize meeting"
    const val INVALID_BASE_URL_MESSAGE = "Invalid base url"
    const val JOIN_ROOM_FAILED_MESSAGE = "Failed to join room"
    const val UNAUTHORISED_PARTICIPANT_MESSAGE = "Unauthorised participant. Please check the auth-token."
    const val INACTIVE_MEETING_MESSAGE = "Meeting is INACTIVE, cannot join."
    const val UNKNOWN_ERROR_MESSAGE = "Something went wrong"

    override fun typeName(error: RealtimeKitError): String {
        // The else branch catches any RealtimeKitError subclass added later without its own branch
        // and labels it MeetingError.
        return when (error) {
            is RealtimeKitError.InactiveMeetingError -> "InactiveMeeting"
            is RealtimeKitError.InvalidAuthTokenError -> "InvalidAuthToken"
            is RealtimeKitError.InvalidBaseUrlError -> "InvalidBaseUrl"
            is RealtimeKitError.JoinRoomFailedError -> "JoinRoomFailed"
            is RealtimeKitError.MeetingInitError -> "MeetingInitFailed"
            is RealtimeKitError.UnauthorisedParticipantError -> "UnauthorisedParticipant"
            is RealtimeKitError.UnknownMeetingError -> "UnknownError"
            else -> "MeetingError"
        }
    }
}
