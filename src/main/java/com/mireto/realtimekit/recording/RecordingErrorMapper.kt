/*
 * Maps recording error codes to message text and error types to short names for the shared
 * ErrorFormatter base. RecordingError uses getErrorMessage for its default message and format for
 * toString.
 */
package com.mireto.realtimekit.recording

import com.mireto.realtimekit.errors.ErrorFormatter

internal object RecordingErrorMapper : ErrorFormatter<RecordingError>() {
  const val ERROR_CODE_PERMISSION_DENIED = 7000
  const val ERROR_CODE_OPERATION_FAILED = 7001
  const val ERROR_CODE_RECORDING_NOT_FOUND = 7002
  const val ERROR_CODE_INVALID_STATE = 7003

  // Messages
  const val START_FAILED_MESSAGE = "Recording start exception."
  const val STOP_FAILED_MESSAGE = "Recording stop exception."
  const val RESUME_FAILED_MESSAGE = "Recording resume exception."
  const val PAUSE_FAILED_MESSAGE = "Recording pause exception."

  /**
   * Names come from the Kotlin type, not the code, so an OperationFailedError reads
   * OperationFailed whatever message it carries.
   */
  override fun typeName(error: RecordingError): String = when (error) {
    is RecordingError.RecordingNotFound -> "RecordingNotFound"
    is RecordingError.OperationFailedError -> "OperationFailed"
    is RecordingError.PermissionDenied -> "PermissionDenied"
    else -> "RecordingError"
  }

  /**
   * Codes outside the four constants, such as 7004 or 0, get the generic "Failed to execute
   * operation." text.
   */
  fun getErrorMessage(code: Int): String {
    return when (code) {
      ERROR_CODE_PERMISSION_DENIED -> "Record permission is not given on preset editor."
      ERROR_CODE_OPERATION_FAILED -> "Operation failed on recording."
      ERROR_CODE_RECORDING_NOT_FOUND -> "There is no recording in progress."
      ERROR_CODE_INVALID_STATE -> "Invalid recording state."
      else -> "Failed to execute operation."
    }
  }
}
