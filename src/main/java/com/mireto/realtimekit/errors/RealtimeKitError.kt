/*
 * Defines the closed set of SDK errors, each with a fixed numeric code from 1000 to 1006 and a
 * message. toString() formats through ErrorTypeResolver, e.g. "JoinRoomFailed(code=1003,
 * message=Failed to join room)".
 */
package com.mireto.realtimekit.errors

sealed class RealtimeKitError(
    override val code: Int,
    override val message: String,
) : ErrorInfo {
    override fun toString(): String = ErrorTypeResolver.format(this)

    class InvalidAuthTokenError : RealtimeKitError(code = 1000, message = "Invalid auth token")

    /**
     * A null or omitted message keeps the default text. Any other string replaces it, and the code
     * stays 1001.
     */
    class MeetingInitError(message: String? = null) :
        RealtimeKitError(
            code = 1001,
            message = message ?: "Failed to initialize meeting",
        )

    class InvalidBaseUrlError : RealtimeKitError(code = 1002, message = "Invalid base url")

    class JoinRoomFailedError(message: String? = null) :
        RealtimeKitError(code = 1003, message = message ?: "Failed to join room")

    class UnauthorisedParticipantError :
        RealtimeKitError(
            code = 1004,
            message = "Unauthorised participant. Please check the auth-token.",
        )

    class InactiveMeetingError :
        RealtimeKitError(
            code = 1005,
            message = "Meeting is INACTIVE, cannot join.",
        )

    class UnknownMeetingError(message: String? = null) :
        RealtimeKitError(
            code = 1006,
            message = message ?: "Something went wrong",
        )
}
