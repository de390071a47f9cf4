/*
 * Holds the RTP parameters of a consumer, decoded from an inbound serialized payload.
 */
package payload.inbound

import codec.model.Codec
import codec.model.RtpHeaderExtensionParameters
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that omits any key still decodes, and readers must handle
 * each list or value being absent.
 */
@Serializable
data class ConsumerRtpParameters(
        val codecs: List<Codec>? = null,
        val headerExtensions: List<RtpHeaderExtensionParameters>? = null,
        val encodings: List<Encodings>? = null,
        val rtcp: Rtcp? = null,
        val mid: String? = null,
)
