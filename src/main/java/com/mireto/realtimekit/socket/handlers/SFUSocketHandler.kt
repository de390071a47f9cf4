/*
 * Sends media-server operations over a socket as encoded binary messages. Most methods follow one
 * path: look up an event id for a message type, encode the request with that type's ADAPTER, then
 * either await a reply with request and decode it, or fire it off with send and expect no reply.
 * Failures in these methods are logged as warnings and swallowed, and methods that return a
 * response give null instead. The two kick methods differ: they take their ids from
 * PeerRoomSocketCommand and let errors reach the caller.
 */
package com.mireto.realtimekit.socket.handlers

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import media.AudioActivityRequest
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.RenegotiateRequest
import media.edge.ConsumePeerRequest
import media.edge.ConsumePeerResponse
import media.edge.ConsumePeersRequest
import media.edge.CloseConsumersRequest
import media.edge.ConsumerToggleRequest
import media.edge.KickAllPeersRequest
import media.edge.KickPeerRequest
import media.edge.PeerLeaveRequest
import media.edge.PeerLeaveResponse
import media.edge.ProducerClosingRequest
import media.edge.ProducerClosingResponse
import media.edge.ProducerCreateRequest
import media.edge.ProducerCreateResponse
import media.edge.ProducerToggleRequest

/**
 * Keeps no mutable state of its own, so each call depends only on its argument and the two
 * injected collaborators.
 */
class SFUSocketHandler(
    private val socketService: SocketRequestClient,
    private val mediaSocketEventIdProvider: MediaSocketEventIdProvider
) : MediaEdgeHandler {

    companion object {
        /**
         * Prefixes every log line written by this handler.
         */
        const val TAG = "SfuSocketHandler"
    }

    /**
     * Has no try/catch, so an error from request propagates to the caller; any reply is ignored.
     */
    override suspend fun kickPeer(peerId: String) {
        RtkLogger.info("$TAG::kickPeer $peerId")
        socketService.request(
            PeerRoomSocketCommand.KICK.id, KickPeerRequest(peerId).encode()
        )
    }

    /**
     * Sends an empty KickAllPeersRequest; as with kickPeer, errors are not caught here.
     */
    override suspend fun kickAll() {
        RtkLogger.info("$TAG::kickAll")
        socketService.request(
            PeerRoomSocketCommand.KICK_ALL.id, KickAllPeersRequest().encode()
        )
    }

    /**
     * A null reply is turned into a NullPointerException by !!, which the catch below handles, so
     * null from this method covers a failed lookup, encode, request, missing reply or decode
     * alike.
     */
    override suspend fun createTransport(request: CreateTransportRequest): CreateTransportResponse? {
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.CREATE_WEBRTC_TRANSPORT)
            val bytes = CreateTransportRequest.ADAPTER.encode(request)
            CreateTransportResponse.ADAPTER.decode(socketService.request(eventId, bytes)!!)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on create transport: ${e.message}")
            // Returns the same value the try expression would yield on failure, so callers see
            // null either way.
            return null
        }

    }

    /**
     * Awaits the reply through request but discards it, so the caller cannot tell success from a
     * logged failure.
     */
    override suspend fun renegotiateSessionDescription(request: RenegotiateRequest) {
        try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.RENEGOTIATE_SESSION_DESCRIPTION)
            val bytes = RenegotiateRequest.ADAPTER.encode(request)
            socketService.request(eventId, bytes)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on renegotiate session description: ${e.message}")
        }
    }

    /**
     * Uses send rather than request, so nothing is awaited or decoded; only errors raised while
     * sending are logged.
     */
    override suspend fun sendAudioActivity(request: AudioActivityRequest) {
        try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.AUDIO_ACTIVITY)
            val bytes = AudioActivityRequest.ADAPTER.encode(request)
            socketService.send(eventId, bytes)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on sending audio activity: ${e.message}")
        }
    }

    /**
     * Same request-and-decode path as createTransport: null means the leave could not be
     * confirmed, for any reason.
     */
    override suspend fun leaveRoom(request: PeerLeaveRequest): PeerLeaveResponse? {
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.LEAVE_ROOM)
            val bytes = PeerLeaveRequest.ADAPTER.encode(request)
            PeerLeaveResponse.ADAPTER.decode(socketService.request(eventId, bytes)!!)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on leave room: ${e.message}")
            return null
        }
    }

    /**
     * Fire-and-forget like sendAudioActivity; the server's handling of the toggle is not checked.
     */
    override suspend fun toggleConsumer(request: ConsumerToggleRequest) {
        try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.TOGGLE_CONSUMER)
            val bytes = ConsumerToggleRequest.ADAPTER.encode(request)
            socketService.send(eventId, bytes)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on toggle consumer: ${e.message}")
        }
    }

    /**
     * Fire-and-forget; a failed toggle is only visible in the warning log.
     */
    override suspend fun toggleProducer(request: ProducerToggleRequest) {
        try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.TOGGLE_PRODUCER)
            val bytes = ProducerToggleRequest.ADAPTER.encode(request)
            socketService.send(eventId, bytes)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on toggle producer: ${e.message}")
        }
    }

    /**
     * Sends one CloseConsumersRequest and waits for no reply.
     */
    override suspend fun closeConsumer(request: CloseConsumersRequest) {
        try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.CLOSE_CONSUMER)
            val bytes = CloseConsumersRequest.ADAPTER.encode(request)
            socketService.send(eventId, bytes)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on close consumer: ${e.message}")
        }
    }

    /**
     * Awaits a reply, so a missing or undecodable response yields null rather than an exception.
     */
    override suspend fun closeProducer(request: ProducerClosingRequest): ProducerClosingResponse? {
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.CLOSE_PRODUCER)
            val bytes = ProducerClosingRequest.ADAPTER.encode(request)
            ProducerClosingResponse.ADAPTER.decode(socketService.request(eventId, bytes)!!)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on close producer: ${e.message}")
            return null
        }
    }

    /**
     * Returns the decoded ProducerCreateResponse, or null on any failure in lookup, encoding,
     * transport or decoding.
     */
    override suspend fun produce(request: ProducerCreateRequest): ProducerCreateResponse? {
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PRODUCE)
            val bytes = ProducerCreateRequest.ADAPTER.encode(request)
            ProducerCreateResponse.ADAPTER.decode(socketService.request(eventId, bytes)!!)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on produce: ${e.message}")
            return null
        }
    }

    /**
     * Wraps every requested peer and the room id into one ConsumePeersRequest, so all peers go in
     * a single round trip and one ConsumePeerResponse comes back; an empty list is still sent
     * as-is.
     */
    override suspend fun consume(
        peers: List<ConsumePeerRequest>,
        roomId: String
    ): ConsumePeerResponse? {
        val request = ConsumePeersRequest(peers, roomId)
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.CONSUME)
            val bytes = ConsumePeersRequest.ADAPTER.encode(request)
            ConsumePeerResponse.ADAPTER.decode(socketService.request(eventId, bytes)!!)
        } catch (e: Exception) {
            RtkLogger.warn("$TAG: Error on consume: ${e.message}")
            return null
        }
    }
}
