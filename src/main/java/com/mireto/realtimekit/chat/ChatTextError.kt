package com.mireto.realtimekit.chat

import com.mireto.realtimekit.errors.ErrorInfo

/**
 * Represents a chat text error.
 *
 * This is a sealed class hierarchy that provides type-safe error handling for chat operations.
 *
 */
sealed class ChatTextError(
    override val code: Int,
    override val message: String
) : ErrorInfo {

    /** Provides a formatted string representation of this error. */
    override fun toString(): String = ChatErrorMessages.format(this)

    // ==================== Message Errors ====================

    /**
     * Error indicating permission to send text denied.
     *
     * This error is emitted when the user attempts to send a text a message, but does not
     * have the necessary permissions.
     *
     * @property message A human-readable description
     * @property code The error code identifying this error type (4000)
     */
    class PermissionDeniedTextError(errorMessage: String) : ChatTextError(
        code = ChatErrorMessages.ERROR_CODE_PERMISSION_DENIED,
        message = errorMessage
    )

    /**
     * Represents a text message that is blank or only whitespaces.
     *
     * This error is emitted when the user attempts to send a text message that is blank
     * or only whitespaces.
     *
     * @property message A human-readable description
     * @property code The error code identifying this error type (4101)
     */
    class MessageBlankError : ChatTextError(
        code = ChatErrorMessages.ERROR_CODE_MESSAGE_BLANK,
        message = ChatErrorMessages.MESSAGE_EMPTY_TEXT
    )

    /**
     * Represents a text message exceeding the configured character limit.
     *
     * This error is emitted when the user attempts to send a text message longer than the
     * characters allowed.
     *
     * @property characterLimit The configured maximum character limit
     * @property message A human-readable description
     * @property code The error code identifying this error type (4102)
     */
    class CharacterLimitExceededError(characterLimit: Int) : ChatTextError(
        code = ChatErrorMessages.ERROR_CODE_CHARACTER_LIMIT,
        message = ChatErrorMessages.characterLimitMessage(characterLimit)
    )

    /**
     * Represents exceeding the rate limit for text messages.
     *
     * This error is emitted when the user attempts to send more text messages than the
     * configured rate limit allows.
     *
     * @property messageRateLimit The configured maximum rate limit for text messages
     * @property secondsUntilReset Seconds remaining until the rate limit resets
     * @property message A human-readable description
     * @property code The error code identifying this error type (4002)
     */
    class RateLimitedTextError(messageRateLimit: RateLimitConfig, val secondsUntilReset: Long) : ChatTextError(
        code = ChatErrorMessages.ERROR_CODE_RATE_LIMITED,
        message = ChatErrorMessages.rateLimitMessage(messageRateLimit)
    )
}
