/*
 * Listens for room broadcast messages and, when registered as a peer, peer-joined broadcasts,
 * turns them into spotlight updates, and sends this user's active tab as a "spotlight" message.
 * One listener serves every subscribed event id; each event runs in its own coroutine and is
 * routed by id. When another peer joins, a tab this user set is resent to that peer alone.
 */
package com.mireto.realtimekit.spotlight

import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.media.MediaRoomController
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.utils.JsonUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

import media.edge.PeerJoinBroadcastResponse

import socket.room.BroadcastMessage

class HiveSpotlightController(
    private val mediaSocketEventIdProvider: MediaSocketEventIdProvider,
    controllerContainer: MeetingComponents,
    scope: CoroutineScope,
) :
    SpotlightController(controllerContainer, scope) {

    /**
     * Unknown keys in spotlight payloads are ignored instead of failing the parse.
     */
    private val json = Json {
        this.configureJson()
    }

    private fun JsonBuilder.configureJson() {
        this.ignoreUnknownKeys = true
    }

    private val socketEventListener = SocketEventListener(scope, this)

    /**
     * The shared listener always gets both broadcast commands; the peer-joined id is added only
     * when isPeer is true.
     */
    private fun registerListeners(isPeer: Boolean) {
        controllerContainer.socketService.addDataListener(
            PeerRoomSocketCommand.BROADCAST_MESSAGE.id,
            socketEventListener,
        )
        controllerContainer.socketService.addDataListener(
            PeerRoomSocketCommand.BROADCAST_TO_PEERS.id,
            socketEventListener,
        )
        if (isPeer) {
            val id = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST)
            controllerContainer.socketService.addDataListener(id, socketEventListener)
        }
    }

    /**
     * Ids matching no branch are ignored; the peer-joined id is fetched from the provider on each
     * call.
     */
    private suspend fun handleSocketEvent(id: Int, data: ByteArray) {
        when (id) {
            PeerRoomSocketCommand.BROADCAST_MESSAGE.id, PeerRoomSocketCommand.BROADCAST_TO_PEERS.id -> handleBroadcastMessage(
                data
            )

            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST) -> handlePeerJoinedBroadcast(
                data
            )
        }
    }

    /**
     * Each event launches its own coroutine, so the socket callback never waits on handling and
     * ordering is up to the scope's dispatcher.
     */
    private inner class SocketEventListener(
        private val scope: CoroutineScope,
        private val controller: HiveSpotlightController,
    ) :
        SocketDataListener {
        override fun onData(eventId: Int, socketId: String?, data: ByteArray?) {
            scope.launch {
                if (data == null) {
                    return@launch
                }
                controller.handleSocketEvent(eventId, data)
            }
        }
    }

    /**
     * Replays the current spotlight to a newly joined peer. Example: if this user set tab "t1" and
     * peer "p2" joins, only "p2" receives "t1" via spotlightActiveTabToPeer.
     */
    private suspend fun handlePeerJoinedBroadcast(data: ByteArray) {
        if (!(isAuthorised)) {
            return
        }
        val message = try {
            PeerJoinBroadcastResponse.ADAPTER.decode(data)
        } catch (exception: Exception) {
            return
        }
        val participant = message.participant ?: return

        val staleTab = activeTabFlow.value ?: return

        // Ignores joins by this participant and resends only tabs this user set.
        if (participant.peerId != self.id &&
            staleTab.userId == self.userId
        ) {
            spotlightActiveTabToPeer(participant.peerId, staleTab.id, staleTab.type)
        }
    }

    private fun handleBroadcastMessage(data: ByteArray) {
        val message = try {
            BroadcastMessage.ADAPTER.decode(data)
        } catch (exception: Exception) {
            return
        }

        // Only messages typed "spotlight" are handled; every other type falls through unchanged.
        when (message.type) {
            "spotlight" -> {
                val spotlightAssertion = try {
                    // jsonObject throws when the payload parses to something other than an object,
                    // which the catch below logs like a syntax error.
                    val msg = with(JsonUtils) { json.parseByteString(message.payload) }.jsonObject
                    msg
                } catch (exception: Exception) {
                    val msg =
                        "SpotlightController::invalid spotlight assertion received::${exception.message}"
                    RtkLogger.warn(
                        msg,
                        mapOf("room_message" to message.toString()),
                    )
                    return
                }
                handleSpotlightAssertion(spotlightAssertion)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passes isAuthorised as the peer flag, so the peer-joined subscription follows
        // authorisation.
        registerListeners(isAuthorised)
    }

    override suspend fun sendActiveTab(id: String, type: SpotlightSource) {
        // Sends userId and currentTab under the "spotlight" type that handleBroadcastMessage
        // recognises; the cast throws ClassCastException unless media is a MediaRoomController.
        val msg = buildJsonObject {
            put("userId", self.userId)
            put("currentTab", buildAssertion(id, type))
        }

        (controllerContainer.media as MediaRoomController).broadcastMessage("spotlight", msg)
    }

    override suspend fun sendActiveTabToPeer(peerId: String, id: String, type: SpotlightSource) {
        // Same payload as sendActiveTab, delivered only to the one peer id.
        val msg = buildJsonObject {
            put("userId", self.userId)
            put("currentTab", buildAssertion(id, type))
        }

        (controllerContainer.media as MediaRoomController).sendMessageToPeers("spotlight", listOf(peerId), msg)
    }
}
