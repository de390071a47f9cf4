/*
 * Recording errors form a sealed set, each with a numeric code and a message that is looked up
 * from the code unless one is given.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.errors.ErrorInfo

sealed class RecordingError(
  override val code: Int,
  override val message: String = RecordingErrorMapper.getErrorMessage(code),
) : ErrorInfo {
  override fun toString(): String = RecordingErrorMapper.format(this)

  data object PermissionDenied : RecordingError(RecordingErrorMapper.ERROR_CODE_PERMISSION_DENIED)

  /**
   * Passes its own text, so message is, for example, "Recording start exception." under code 7001.
   */
  class OperationFailedError(errorMessage: String) :
    RecordingError(RecordingErrorMapper.ERROR_CODE_OPERATION_FAILED, errorMessage)

  data object RecordingNotFound : RecordingError(RecordingErrorMapper.ERROR_CODE_RECORDING_NOT_FOUND)

}
