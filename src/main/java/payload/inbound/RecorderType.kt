/*
 * Serializable enum with three recorder kinds, where NONE is an explicit value rather than null.
 */
package payload.inbound

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketRecorderType")
enum class RecorderType {
  NONE,

  RECORDER,

  LIVESTREAMER,
}
