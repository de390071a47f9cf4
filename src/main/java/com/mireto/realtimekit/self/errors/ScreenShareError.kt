package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorInfo
import meeting.MeetingType

/**
 * Closed set of typed information produced by screen-share operations.
 */
public sealed class ScreenShareError(public override val code: Int, public override val message: String) : ErrorInfo {

    /**
     * Screen share failed because [maxActiveShares] is currently reached.
     */
    public class MaxActiveScreenSharesError(public val maxActiveShares: Int) : ScreenShareError(
        code = ScreenShareErrorCodes.MAX_ACTIVE_SCREEN_SHARES_CODE,
        message = ScreenShareErrorCodes.maxActiveSharesMessage(maxActiveShares),
    )

    /**
     * Screen share is denied by meeting preset permissions.
     */
    public object ScreenSharePresetPermissionDeniedError : ScreenShareError(
        code = ScreenShareErrorCodes.PRESET_PERMISSION_DENIED_CODE,
        message = ScreenShareErrorCodes.PRESET_PERMISSION_DENIED_MESSAGE,
    )

    /**
     * Screen share is not allowed for the current [meetingType].
     */
    public class ScreenShareUnsupportedMeetingTypeError(meetingType: MeetingType) : ScreenShareError(
        code = ScreenShareErrorCodes.UNSUPPORTED_MEETING_TYPE_CODE,
        message = ScreenShareErrorCodes.unsupportedMeetingTypeMessage(meetingType),
    )

    /**
     * The string form comes from ScreenShareErrorCodes.format, using the typeName label there. A
     * new subclass needs a branch there, or it prints as "ScreenShareError". Code and message text
     * are set in ScreenShareErrorCodes, so change them there.
     */
    override fun toString(): String = ScreenShareErrorCodes.format(this)
}
