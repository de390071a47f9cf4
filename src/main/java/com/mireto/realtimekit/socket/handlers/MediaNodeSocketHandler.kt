/*
 * Implements the room socket operations for a media node: joining a room, completing the join,
 * sending broadcasts, and registering listeners for room events. Outgoing messages are
 * protobuf-encoded with the generated ADAPTERs. Event ids come from MediaSocketEventIdProvider,
 * except for the broadcast message command id. Each request or send is wrapped in a try/catch that
 * logs at info level and swallows the error. Failures therefore show up only as a null from
 * completeJoinRoom or as log lines. joinRoom first looks up an IP-based location through
 * ApiService, using the preset name.
 */
package com.mireto.realtimekit.socket.handlers

import com.mireto.realtimekit.meta.MetaController
import com.mireto.realtimekit.network.ApiService
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.utils.JsonUtils
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import media.edge.GeoLocation
import media.edge.PeerJoinResponse
import media.edge.PeerJoinCompleteRequest
import media.edge.PeerJoinRequest
import socket.room.BroadcastMessage
import socket.room.BroadcastType

class MediaNodeSocketHandler(
    private val socketService: SocketRequestClient,
    private val mediaSocketEventIdProvider: MediaSocketEventIdProvider,
    private val json: Json,
    private val metaController: MetaController,
    private val apiClient: ApiService,
) : RoomSocketHandler {
    /**
     * Returns null on any failure, so null means the join did not complete and no PeerJoinResponse is
     * known.
     */
    override suspend fun completeJoinRoom(): PeerJoinResponse? =
        try {
            // Sends an empty PeerJoinCompleteRequest on the SELF_JOIN_COMPLETE event id, and its
            // reply bytes become the result.
            val response = socketService.request(
                mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.SELF_JOIN_COMPLETE),
                PeerJoinCompleteRequest.ADAPTER.encode(PeerJoinCompleteRequest()),
            )

            // A null reply makes !! throw inside the try, so it is caught below and gives null,
            // the same as a decode failure.
            PeerJoinResponse.ADAPTER.decode(response!!)
        } catch (e: Exception) {
            RtkLogger.info("$TAG: Error on complete join room: ${e.message}")
            null
        }

    override suspend fun broadcastMessage(
        type: String,
        payload: JsonObject,
    ) {
        // Errors are logged and swallowed, so the caller gets no signal that the broadcast was not
        // sent.
        try {
            // The payload JSON is turned into bytes with the injected Json. The timestamp is epoch
            // milliseconds times 1_000_000, which is nanoseconds, so 1_500 ms becomes
            // 1_500_000_000.
            socketService.send(
                PeerRoomSocketCommand.BROADCAST_MESSAGE.id,
                BroadcastMessage.ADAPTER.encode(
                    BroadcastMessage(
                        type = type,
                        payload = with(JsonUtils) { json.encodeToByteString(payload) },
                        timestamp = Clock.System.now().toEpochMilliseconds() * 1_000_000,
                    ),
                ),
            )
        } catch (e: Exception) {
            RtkLogger.info("$TAG: Error on broadcast message: ${e.message}")
        }
    }

    override suspend fun broadcastMessageToPeers(
        type: String,
        peerIds: List<String>,
        payload: JsonObject,
    ) {
        try {
            // Same message shape as broadcastMessage, but sent on the BROADCAST_TO_PEERS command
            // with the target ids and BROADCAST_TYPE_PEERS. peerIds is passed as given, including
            // an empty list or repeated ids.
            socketService.send(
                PeerRoomSocketCommand.BROADCAST_TO_PEERS.id,
                BroadcastMessage.ADAPTER.encode(
                    BroadcastMessage(
                        type = type,
                        payload = with(JsonUtils) { json.encodeToByteString(payload) },
                        timestamp = Clock.System.now().toEpochMilliseconds() * 1_000_000,
                        ids = peerIds,
                        broadcast_type = BroadcastType.BROADCAST_TYPE_PEERS,
                    ),
                ),
            )
        } catch (e: Exception) {
            RtkLogger.info("$TAG: Error on broadcast message to peers: ${e.message}")
        }
    }

    override suspend fun joinRoom(
        roomUuid: String,
        displayName: String,
        preJoined: Boolean,
    ) {
        // The preset name is the key that getIpDetails is queried with.
        val presetId = metaController.presetName
        // The location must split on commas into exactly two parts. For example, "12.5,77.6" gives
        // latitude 12.5 and longitude 77.6. A value with no comma or with three parts, or a null
        // lookup, leaves location null, and the join goes ahead without it.
        val location =
            apiClient.getIpDetails(presetId)?.location?.split(",")?.takeIf { it.size == 2 }?.let {
                GeoLocation(
                    latitude = it[0].toFloat(),
                    longitude = it[1].toFloat(),
                )
            }
        val joinRequest =
            PeerJoinRequest(
                display_name = displayName,
                room_uuid = roomUuid,
                prejoined = preJoined,
                location = location,
            )
        try {
            // The reply is not read, so reaching the verbose log only means that request returned
            // without throwing.
            socketService.request(
                mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.JOIN_ROOM),
                PeerJoinRequest.ADAPTER.encode(joinRequest),
            )
            RtkLogger.verbose("$TAG: joined to socket room")
        } catch (e: Exception) {
            // Failures are only logged, so a caller cannot tell from this method whether the join
            // reached the server.
            RtkLogger.info("$TAG: Error on join room: ${e.message}")
        }
    }

    /**
     * Registers each listener on its event id.
     */
    override fun configure(
        onPeerJoinedBroadcast: SocketDataListener,
        onPeerProducerCreateBroadcast: SocketDataListener,
        onPeerProducerToggleBroadcast: SocketDataListener,
        onSelectedPeer: SocketDataListener,
        onSelectedPeerDiff: SocketDataListener,
        onPeerLeaveBroadcast: SocketDataListener,
        onPeerProducerCloseBroadcast: SocketDataListener,
        onGlobalPeerPinBroadcast: SocketDataListener,
        onBroadcastMessage: SocketDataListener,
        onMediaRoomTerminationBroadcast: SocketDataListener,
    ) {
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST),
            onPeerJoinedBroadcast,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_PRODUCER_CREATE_BROADCAST),
            onPeerProducerCreateBroadcast,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_PRODUCER_TOGGLE_BROADCAST),
            onPeerProducerToggleBroadcast,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.SELECTED_PEER),
            onSelectedPeer,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.SELECTED_PEER_DIFF),
            onSelectedPeerDiff,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_LEAVE_BROADCAST),
            onPeerLeaveBroadcast,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_PRODUCER_CLOSE_BROADCAST),
            onPeerProducerCloseBroadcast,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.GLOBAL_PEER_PIN_BROADCAST),
            onGlobalPeerPinBroadcast,
        )
        // Unlike the other listeners, this one uses the fixed BROADCAST_MESSAGE command id, the
        // same id broadcastMessage sends on, rather than an id from the event id provider.
        socketService.addDataListener(
            PeerRoomSocketCommand.BROADCAST_MESSAGE.id,
            onBroadcastMessage,
        )
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.MEDIA_ROOM_TERMINATION_BROADCAST),
            onMediaRoomTerminationBroadcast,
        )
    }

    companion object {
        /**
         * Prefix for every log line this handler writes.
         */
        private const val TAG = "MediaNodeSocketHandler"
    }
}
