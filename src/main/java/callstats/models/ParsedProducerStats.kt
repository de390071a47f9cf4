package callstats.models

/**
 * The lists are mutable and copy() shares them, so edits show in copies too.
 */
data class ParsedProducerStats(
    /** Video RTP stream stats ID available */
    val outboundVideoRtpId: MutableList<String> = mutableListOf(),
    /** Audio RTP stream stats ID available */
    val outboundAudioRtpId: MutableList<String> = mutableListOf()
)
