/*
 * Collects inbound video and audio RTP stats IDs, each list starting empty.
 */
package callstats.models

data class ParsedConsumerStats (
    val inboundVideoRtpId: MutableList<String> = mutableListOf(),
    val inboundAudioRtpId: MutableList<String> = mutableListOf()
)
