package com.mireto.realtimekit.chat

import com.mireto.realtimekit.errors.ErrorInfo

/**
 * Represents a chat file error.
 *
 * This is a sealed class hierarchy that provides type-safe error handling for chat operations.
 *
 */
sealed class ChatFileError(
    override val code: Int,
    override val message: String
) : ErrorInfo {

    /** Provides a formatted string representation of this error. */
    override fun toString(): String = ChatErrorMessages.format(this)

    // ==================== File Errors ====================

    class UnsupportedFormatFileError(errorMessage: String) : ChatFileError(
        code = ChatErrorMessages.ERROR_CODE_FILE_FORMAT, message = errorMessage
    )

    /**
     * Uses code 4000, the same code as PermissionDeniedTextError.
     */
    class PermissionDeniedFileError(errorMessage: String) : ChatFileError(
        code = ChatErrorMessages.ERROR_CODE_PERMISSION_DENIED,
        message = errorMessage
    )

    class ReadFailedFileError(errorMessage: String) : ChatFileError(
        code = ChatErrorMessages.ERROR_CODE_FILE_READ_FAILED,
        message = errorMessage
    )

    /**
     * The message is always the fixed upload-failed text. No cause is carried.
     */
    class UploadFailedFileError : ChatFileError(
        code = ChatErrorMessages.ERROR_CODE_FILE_UPLOAD_FAILED,
        message = ChatErrorMessages.FILE_UPLOAD_FAILED_TEXT
    )

    /**
     * The message states only the configured limit. The remaining wait is kept in
     * secondsUntilReset and is shown by details.
     */
    class RateLimitedFileError(messageRateLimit: RateLimitConfig, val secondsUntilReset: Long) : ChatFileError(
        code = ChatErrorMessages.ERROR_CODE_RATE_LIMITED,
        message = ChatErrorMessages.rateLimitMessage(messageRateLimit)
    )
}
