package com.mireto.realtimekit.internal.sockrates

/** Why a frame could not be sent; [messageId] is the event id, [type] the message id. */
sealed class SendError(val messageId: Int, val type: String?) {
    class NotConnected(messageId: Int, type: String?) : SendError(messageId, type)

    class Failed(messageId: Int, type: String?, val cause: Exception) : SendError(messageId, type)

    override fun toString(): String = "${this::class.simpleName}(event=$messageId, id=$type)"
}
