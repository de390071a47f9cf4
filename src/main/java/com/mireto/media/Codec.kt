package com.mireto.media

/** A codec a producer asks for: its name (e.g. "opus", "VP8") and the RTCP feedback it wants. */
class Codec(
    private val name: String,
    private val rtcpFeedback: List<String>? = null,
) {
    fun name(): String = name

    fun rtcpFeedback(): List<String>? = rtcpFeedback
}
