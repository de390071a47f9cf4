/*
 * Holds the numeric codes and fixed texts used by the chat error classes, and turns those errors
 * into strings through the inherited ErrorFormatter. The error classes' toString calls format, and
 * this object changes the output by overriding typeName and details. Codes in the 4000s are shared
 * by text and file errors, 41xx are for text checks and 42xx for files.
 */
package com.mireto.realtimekit.chat

import com.mireto.realtimekit.errors.ErrorFormatter
import com.mireto.realtimekit.errors.ErrorInfo

/**
 * Formats chat errors and holds the error codes and messages used by them.
 */
object ChatErrorMessages : ErrorFormatter<ErrorInfo>() {

    // Permission
    const val ERROR_CODE_PERMISSION_DENIED = 4000

    // Config
    const val ERROR_CODE_CONFIG = 4001

    // Rate Limiting
    const val ERROR_CODE_RATE_LIMITED = 4002

    // Text Message handling
    const val ERROR_CODE_MESSAGE_BLANK = 4101
    const val ERROR_CODE_CHARACTER_LIMIT = 4102

    // File Handling
    const val ERROR_CODE_FILE_FORMAT = 4201
    const val ERROR_CODE_FILE_READ_FAILED = 4202
    const val ERROR_CODE_FILE_UPLOAD_FAILED = 4203

    /**
     * Used as-is by MessageBlankError and UploadFailedFileError, which take no message argument.
     */
    const val MESSAGE_EMPTY_TEXT = "Message cannot be empty or only whitespaces."
    const val FILE_UPLOAD_FAILED_TEXT = "File upload failed. Please try again later."

    /**
     * Matches the concrete class. Text and file errors share the labels "PermissionDenied" and
     * "RateLimitBreached", so a label alone doesn't tell them apart. Unknown subclasses get
     * "ChatTextError" or "ChatFileError", and any other ErrorInfo gets "ChatError".
     */
    override fun typeName(error: ErrorInfo) = when (error) {
        is ChatTextError -> when (error) {
            is ChatTextError.MessageBlankError -> "MessageIsBlank"
            is ChatTextError.CharacterLimitExceededError -> "CharacterLimitExceeded"
            is ChatTextError.PermissionDeniedTextError -> "PermissionDenied"
            is ChatTextError.RateLimitedTextError -> "RateLimitBreached"
            else -> "ChatTextError"
        }
        is ChatFileError -> when (error) {
            is ChatFileError.PermissionDeniedFileError -> "PermissionDenied"
            is ChatFileError.RateLimitedFileError -> "RateLimitBreached"
            is ChatFileError.ReadFailedFileError -> "ReadFailed"
            is ChatFileError.UnsupportedFormatFileError -> "FileFormatNotAllowed"
            is ChatFileError.UploadFailedFileError -> "UploadFailed"
            else -> "ChatFileError"
        }
        is ChatConfigError -> "ChatConfigError"
        else -> "ChatError"
    }

    /**
     * Only the two rate-limit errors extend the base details, for example by appending ",
     * secondsUntilReset=12".
     */
    override fun details(error: ErrorInfo) = when (error) {
        is ChatTextError.RateLimitedTextError -> "${super.details(error)}, secondsUntilReset=${error.secondsUntilReset}"
        is ChatFileError.RateLimitedFileError -> "${super.details(error)}, secondsUntilReset=${error.secondsUntilReset}"
        else -> super.details(error)
    }

    fun characterLimitMessage(limit: Int) = "Message exceeds character limit of $limit characters."
    /**
     * For example, 5 messages and an interval of 10 give "Rate limit of 5 messages per 10 seconds
     * reached.", so the interval is read as seconds.
     */
    fun rateLimitMessage(messageRateLimit: RateLimitConfig) = "Rate limit of ${messageRateLimit.messages} messages per ${messageRateLimit.interval} seconds reached."

}
