package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorInfo
import meeting.MeetingType

/**
 * Closed set of typed information produced by video operations.
 */
public sealed class VideoError(public override val code: Int, public override val message: String) : ErrorInfo {

    /**
     * Camera access is denied.
     */
    public class VideoDevicePermissionDeniedError : VideoError(
        code = VideoErrorCodes.CAMERA_PERMISSION_DENIED_CODE,
        message = VideoErrorCodes.CAMERA_PERMISSION_DENIED_MESSAGE,
    )

    /**
     * Video publishing is denied by meeting preset permissions.
     */
    public class VideoPresetPermissionDeniedError : VideoError(
        code = VideoErrorCodes.DEVICE_PERMISSION_DENIED_CODE,
        message = VideoErrorCodes.PRESET_PERMISSION_DENIED_MESSAGE,
    )

    /**
     * Video is not allowed for the current [meetingType].
     */
    public class VideoUnsupportedMeetingTypeError(meetingType: MeetingType) : VideoError(
        code = VideoErrorCodes.UNSUPPORTED_MEETING_TYPE_CODE,
        message = VideoErrorCodes.unsupportedMeetingTypeMessage(meetingType),
    )

    /**
     * Video operation failed with optional diagnostic details.
     */
    public class VideoOperationFailedError(details: String? = null) : VideoError(
        code = VideoErrorCodes.VIDEO_OPERATION_FAILED_CODE,
        message = details ?: VideoErrorCodes.VIDEO_OPERATION_FAILED_MESSAGE,
    )

    /**
     * The string form comes from VideoErrorCodes.format. Every subclass here is a class, not an
     * object, so two instances of the same error are never equal with ==. Match them with is, as
     * typeName does.
     */
    override fun toString(): String = VideoErrorCodes.format(this)
}
