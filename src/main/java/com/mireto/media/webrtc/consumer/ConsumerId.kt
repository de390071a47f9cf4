package com.mireto.media.webrtc.consumer

/** The server's id of a consumer. */
data class ConsumerId(val value: String) {
    override fun toString(): String = value
}
