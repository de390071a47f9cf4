/*
 * Serializable RTCP feedback entry for a codec; both fields are optional and default to null.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.CodecRtcpFeedback")
data class CodecRtcpFeedback(var type: String? = null, var parameter: String? = null)
