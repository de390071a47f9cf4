package com.mireto.realtimekit.self.errors

import com.mireto.realtimekit.errors.ErrorInfo

/**
 * Closed set of typed information produced by audio operations.
 */
public sealed class AudioError(public override val code: Int, public override val message: String) : ErrorInfo {

    /**
     * Audio operation failed with optional diagnostic details.
     */
    public class AudioOperationFailedError(details: String? = null) : AudioError(
        code = AudioErrorCodes.AUDIO_OPERATION_FAILED_CODE,
        message = details ?: AudioErrorCodes.AUDIO_OPERATION_FAILED_MESSAGE,
    )

    /**
     * Microphone access is denied.
     */
    public object MicrophonePermissionDeniedError : AudioError(
        code = AudioErrorCodes.MICROPHONE_PERMISSION_DENIED_CODE,
        message = AudioErrorCodes.MICROPHONE_PERMISSION_DENIED_MESSAGE,
    )

    /**
     * Audio publishing is denied by meeting preset permissions.
     */
    public object AudioPresetPermissionDeniedError : AudioError(
        code = AudioErrorCodes.PRESET_PERMISSION_DENIED_CODE,
        message = AudioErrorCodes.PRESET_PERMISSION_DENIED_MESSAGE,
    )

    /**
     * The string form comes from AudioErrorCodes.format, which uses the label from typeName there.
     * A new subclass needs its own typeName branch, or it prints with the fallback label
     * "AudioError".
     */
    override fun toString(): String = AudioErrorCodes.format(this)
}
