/*
 * Holds the codes and text that VideoError subclasses are constructed with, and names each
 * subclass for the inherited format, which VideoError.toString calls.
 */
package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorFormatter
import meeting.MeetingType

/**
 * Raw video error code constants and their user-facing messages.
 */
public object VideoErrorCodes : ErrorFormatter<VideoError>() {

    /**
     * Preset denial, not camera denial, carries DEVICE_PERMISSION_DENIED_CODE 2200; camera denial
     * uses CAMERA_PERMISSION_DENIED_CODE 2201.
     */
    public const val DEVICE_PERMISSION_DENIED_CODE: Int = 2200
    public const val CAMERA_PERMISSION_DENIED_CODE: Int = 2201
    public const val VIDEO_OPERATION_FAILED_CODE: Int = 2202
    public const val UNSUPPORTED_MEETING_TYPE_CODE: Int = 2203

    public const val PRESET_PERMISSION_DENIED_MESSAGE: String = "User does not have permission to share video in the meeting."
    public const val CAMERA_PERMISSION_DENIED_MESSAGE: String = "Camera access is denied. Please request permission to use the camera."
    /**
     * VideoOperationFailedError shows this text only when it is built without details.
     */
    public const val VIDEO_OPERATION_FAILED_MESSAGE: String =
        "Video operation failed. Please try again. If the issue persists, contact support."

    override fun typeName(error: VideoError): String = when (error) {
        is VideoError.VideoDevicePermissionDeniedError -> "DevicePermissionDenied"
        is VideoError.VideoPresetPermissionDeniedError -> "PresetPermissionDenied"
        is VideoError.VideoUnsupportedMeetingTypeError -> "UnsupportedForMeetingType"
        is VideoError.VideoOperationFailedError -> "VideoOperationFailed"
        else -> "VideoError"
    }

    /**
     * The meeting type is inserted through its string form, so a value that prints as X reads
     * "Cannot share video in an X type meeting."
     */
    internal fun unsupportedMeetingTypeMessage(meetingType: MeetingType): String =
        "Cannot share video in an $meetingType type meeting. Please use a Preset that supports video sharing."
}
