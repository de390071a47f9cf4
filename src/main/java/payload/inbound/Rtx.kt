/*
 * Holds a single optional ssrc; when the field is missing it decodes as null.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.Rtx")
class Rtx(
    val ssrc: Int? = null
)
