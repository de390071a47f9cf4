/*
 * Decodes inbound Rtcp settings (cname, reduced-size and mux flags); each field is optional and
 * decodes as null when it is missing.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.Rtcp")
data class Rtcp(
    val cname: String? = null,
    val reducedSize: Boolean? = null,
    val mux: Boolean? = null
)
