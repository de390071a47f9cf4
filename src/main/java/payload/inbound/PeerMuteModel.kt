/*
 * Serializable ModelBase payload that carries a single peer id string.
 */
package payload.inbound

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import payload.ModelBase

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel")
data class PeerMuteModel(val peerId: String) : ModelBase() {
  /**
   * The output uses the WebSocket-prefixed serial name, not PeerMuteModel.
   */
  override fun toString(): String = "WebSocketPeerMuteModel(peerId=$peerId)"
}
