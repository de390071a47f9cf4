/*
 * Holds the codes and message text that ScreenShareError subclasses are built with, and names each
 * subclass for the inherited format, which ScreenShareError.toString calls.
 */
package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorFormatter
import meeting.MeetingType

/**
 * Raw screen-share error code constants and their user-facing messages.
 */
public object ScreenShareErrorCodes : ErrorFormatter<ScreenShareError>() {

    /**
     * Screen-share codes use the 2300 block; 2301 and 2302 are not defined here.
     */
    public const val PRESET_PERMISSION_DENIED_CODE: Int = 2300
    public const val MAX_ACTIVE_SCREEN_SHARES_CODE: Int = 2303
    public const val UNSUPPORTED_MEETING_TYPE_CODE: Int = 2304
    public const val PRESET_PERMISSION_DENIED_MESSAGE: String = "User does not have permission to share their screen in the meeting."

    override fun typeName(error: ScreenShareError): String = when (error) {
        is ScreenShareError.MaxActiveScreenSharesError -> "MaxActiveScreenSharesReached"
        // The preset-denied case is a singleton object, so an equality match stands in for an is
        // check.
        ScreenShareError.ScreenSharePresetPermissionDeniedError -> "PresetPermissionDenied"
        is ScreenShareError.ScreenShareUnsupportedMeetingTypeError -> "UnsupportedForMeetingType"
        else -> "ScreenShareError"
    }

    /**
     * Only the error kinds that carry data get built messages; a limit of 3 yields "The maximum
     * limit of 3 active screen shares has been reached."
     */
    internal fun maxActiveSharesMessage(maxActiveShares: Int): String =
        "Cannot start screen sharing. The maximum limit of $maxActiveShares active screen shares has been reached."

    internal fun unsupportedMeetingTypeMessage(meetingType: MeetingType): String =
        "Cannot share screen in an $meetingType type meeting. Please use a Preset that supports screen sharing."
}
