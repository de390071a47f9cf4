/*
 * Serializable, mutable codec description; every field is nullable and defaults to null, so any
 * subset may be set.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed here rather than taken from this package.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.Codec")
data class Codec(
    var kind: String? = null,
    var mimeType: String? = null,
    var payloadType: Int? = null,
    var clockRate: Int? = null,
    var channels: Int? = null,
    var rtcpFeedback: List<CodecRtcpFeedback>? = null,
    var parameters: CodecParameters? = null,
    var preferredPayloadType: Int? = null,
)
