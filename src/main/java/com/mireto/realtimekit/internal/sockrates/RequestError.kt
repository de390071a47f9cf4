/*
 * Lists the reasons a request got no response; each keeps the message id and an optional type.
 * Timeout adds its limit in ms, and Failed adds the exception.
 */
package com.mireto.realtimekit.internal.sockrates

/** Why a request got no response. */
sealed class RequestError(val messageId: Int, val type: String?) {
    class NotConnected(messageId: Int, type: String?) : RequestError(messageId, type)

    class Timeout(messageId: Int, type: String?, val timeoutMs: Long) : RequestError(messageId, type)

    class Failed(messageId: Int, type: String?, val cause: Exception) : RequestError(messageId, type)

    /**
     * The text leaves out timeoutMs and cause.
     */
    override fun toString(): String = "${this::class.simpleName}(event=$messageId, id=$type)"
}
