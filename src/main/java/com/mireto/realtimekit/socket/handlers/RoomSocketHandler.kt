/*
 * Room socket calls: joining through joinRoom and completeJoinRoom, the latter giving the
 * PeerJoinResponse or null, and JSON broadcasts of a typed payload to the whole room or only to
 * the given peers.
 */
package com.mireto.realtimekit.socket.handlers

import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import kotlinx.serialization.json.JsonObject
import media.edge.PeerJoinResponse

interface RoomSocketHandler {

    suspend fun completeJoinRoom(): PeerJoinResponse?
    suspend fun broadcastMessage(type: String, payload: JsonObject)
    suspend fun broadcastMessageToPeers(type: String, peerIds: List<String>, payload: JsonObject)
    suspend fun joinRoom(roomUuid: String, displayName: String, preJoined: Boolean)
    /**
     * Takes all ten SocketDataListeners in one call.
     */
    fun configure(onPeerJoinedBroadcast: SocketDataListener, onPeerProducerCreateBroadcast: SocketDataListener, onPeerProducerToggleBroadcast: SocketDataListener, onSelectedPeer: SocketDataListener, onSelectedPeerDiff: SocketDataListener, onPeerLeaveBroadcast: SocketDataListener, onPeerProducerCloseBroadcast: SocketDataListener, onGlobalPeerPinBroadcast: SocketDataListener, onBroadcastMessage: SocketDataListener, onMediaRoomTerminationBroadcast: SocketDataListener)
}
