/*
 * Serializable enum with two join-request kinds, each encoded by its constant name, such as
 * REQUEST_TO_ASK.
 */
package payload.inbound

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketRequestToJoinType")
enum class RequestToJoinType {
  REQUEST_TO_PRESENT,

  REQUEST_TO_ASK,
}
