/*
 * Holds the numeric codes and default message text that each AudioError subclass is built with,
 * and names each subclass for the inherited format, which AudioError.toString calls.
 */
package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorFormatter

/**
 * Raw audio error code constants and their user-facing messages.
 */
public object AudioErrorCodes : ErrorFormatter<AudioError>() {

    /**
     * Audio codes sit in the 2100 block, one per AudioError subclass.
     */
    public const val PRESET_PERMISSION_DENIED_CODE: Int = 2100
    public const val MICROPHONE_PERMISSION_DENIED_CODE: Int = 2101
    public const val AUDIO_OPERATION_FAILED_CODE: Int = 2102

    public const val PRESET_PERMISSION_DENIED_MESSAGE: String = "User does not have permission to share audio in the meeting."
    public const val MICROPHONE_PERMISSION_DENIED_MESSAGE: String =
        "Microphone access is denied. Please request permission to use the microphone."
    /**
     * AudioOperationFailedError shows this text only when it is built without details.
     */
    public const val AUDIO_OPERATION_FAILED_MESSAGE: String =
        "Audio operation failed. Please try again. If the issue persists, contact support."

    /**
     * MicrophonePermissionDeniedError is labelled DevicePermissionDenied, the same label
     * VideoErrorCodes gives camera denial.
     */
    override fun typeName(error: AudioError): String = when (error) {
        is AudioError.AudioOperationFailedError -> "AudioOperationFailed"
        is AudioError.MicrophonePermissionDeniedError -> "DevicePermissionDenied"
        is AudioError.AudioPresetPermissionDeniedError -> "PresetPermissionDenied"
        else -> "AudioError"
    }
}
