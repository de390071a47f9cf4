package com.mireto.realtimekit.chat

import com.mireto.realtimekit.errors.ErrorInfo

/**
 * Represents a chat error caused by invalid configuration.
 *
 * This error is emitted when a chat is configured with invalid parameters.
 *
 * ## Error Codes
 * - **[ChatErrorMessages.ERROR_CODE_CONFIG]** (4001): Invalid chat configuration
 *
 * @property code The error code identifying this error type (4001)
 * @property message A human-readable description of what went wrong
 */
class ChatConfigError(errorMessage: String) : ErrorInfo {
    /**
     * The code is always 4001, whatever message is given.
     */
    override val code: Int = ChatErrorMessages.ERROR_CODE_CONFIG
    /**
     * toString goes through ChatErrorMessages, so the type name shown is "ChatConfigError".
     */
    override val message: String = errorMessage

    /** Provides a formatted string representation of this error. */
    override fun toString(): String = ChatErrorMessages.format(this)
}
