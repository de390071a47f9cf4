package com.mireto.media.webrtc.producer

/** The server's id of a producer. */
data class ProducerId(val value: String) {
    fun value(): String = value

    override fun toString(): String = value

    companion object {
        fun of(value: String): ProducerId = ProducerId(value)
    }
}
