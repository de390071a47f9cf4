/*
 * Implements the host side of a waiting room over a socket request client: it fetches the current
 * waiting requests, sends accept or deny commands for lists of user ids, and exposes a flow of
 * live waitlist events. The flow registers one listener under two event ids, the
 * waiting-room-requests command id and the peer-joined broadcast id resolved through the event id
 * provider. It removes that listener from both when collection ends. Decode errors never escape:
 * fetches fall back to an empty list, and event payloads either become an empty update or are
 * dropped.
 */
package com.mireto.realtimekit.waitingroom.hive

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import media.edge.PeerJoinBroadcastResponse
import socket.room.AcceptWaitingRoomRequests
import socket.room.DenyWaitingRoomRequests
import socket.room.GetWaitingRoomRequests
import socket.room.WaitingRoomRequest

class DefaultWaitlistHostSocketHandler(
    private val socketService: SocketRequestClient,
    private val mediaSocketEventIdProvider: MediaSocketEventIdProvider,
) : WaitingRoomHiveClient {
    override suspend fun getWaitlistedParticipants(): List<WaitlistedParticipant> {
        // The request carries no payload; a null reply yields an empty list, the same result as a
        // decode failure, so callers cannot tell "nobody waiting" from a failed fetch.
        val data = socketService.request(PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id, null)
        if (data == null) {
            return emptyList()
        }
        val response =
            try {
                GetWaitingRoomRequests.ADAPTER.decode(data)
            } catch (e: Exception) {
                RtkLogger.error("WaitlistHostSocketHandler::getWaitlistedParticipants::failed to decode GetWaitingRoomRequests")
                return emptyList()
            }

        // Each request is converted by the companion extension, keeping the server's order.
        return response.requests.map { it.toParticipant() }
    }

    override fun hostEvents(): Flow<WaitlistEvent> =
        callbackFlow {
            val listener =
                object : SocketDataListener {
                    override fun onData(
                        eventId: Int,
                        eventName: String?,
                        data: ByteArray?,
                    ) {
                        // The callbackFlow's producer scope is passed along so the socket callback
                        // can push events straight into the flow's channel.
                        handleHostEvent(eventId, data, this@callbackFlow)
                    }
                }

            addListeners(listener)
            // callbackFlow requires the block to suspend here; the lambda runs when the collector
            // cancels or the channel closes, so the listener is not left registered on the socket.
            awaitClose {
                removeListeners(listener)
            }
        }.flowOn(Dispatchers.IO)

    override suspend fun acceptWaitlistedParticipant(userIds: List<String>): Result<Unit, Exception> {
        return try {
            val payload =
                AcceptWaitingRoomRequests(userIds = userIds)
                    .let {
                        AcceptWaitingRoomRequests.ADAPTER.encode(it)
                    }

            // Success means only that send returned without throwing, not that the server admitted
            // anyone.
            socketService.send(PeerRoomSocketCommand.ACCEPT_WAITING_ROOM_REQUESTS.id, payload)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun rejectWaitlistedParticipant(userIds: List<String>): Result<Unit, Exception> {
        return try {
            val payload =
                DenyWaitingRoomRequests(user_ids = userIds)
                    .let {
                        DenyWaitingRoomRequests.ADAPTER.encode(it)
                    }

            socketService.send(PeerRoomSocketCommand.DENY_WAITING_ROOM_REQUESTS.id, payload)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    private fun handleHostEvent(
        eventId: Int,
        data: ByteArray?,
        channel: ProducerScope<WaitlistEvent>,
    ) {
        // The same id that fetches the list also arrives as a push, so a pushed list replaces the
        // host's view; a null or undecodable payload still emits WaitlistUpdated with an empty
        // list.
        if (eventId == PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id) {
            val waitlistedParticipants =
                data?.let { payload ->
                    try {
                        GetWaitingRoomRequests
                            .ADAPTER
                            .decode(payload)
                            .requests
                            .map { it.toParticipant() }
                    } catch (e: Exception) {
                        RtkLogger.error("WaitlistHostSocketHandler::handleWaitlistHostEvent::failed to decode GetWaitingRoomRequests")
                        null
                    }
                }.orEmpty()
            // trySend does not suspend and its result is ignored, so an update is lost if the
            // channel cannot take it.
            channel.trySend(WaitlistEvent.WaitlistUpdated(waitlistedParticipants))
        } else if (eventId ==
            mediaSocketEventIdProvider.getEventId(
                MediaSocketMessageType.PEER_JOINED_BROADCAST,
            )
        ) {
            // An event is emitted only when the payload decodes and carries a participant with a
            // non-null peerId; otherwise nothing is sent.
            data?.let { payload ->
                try {
                    PeerJoinBroadcastResponse.ADAPTER.decode(payload)?.participant?.peerId?.let {
                        channel.trySend(WaitlistEvent.PeerJoinedMeeting(it))
                    }
                } catch (e: Exception) {
                    // Decode failures in this branch produce no event and no log entry.
                    null
                }
            }
        }
    }

    private fun addListeners(listener: SocketDataListener) {
        // One listener instance serves both ids, and removeListeners must pass the same ids and
        // instance to unregister it.
        socketService.addDataListener(PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id, listener)
        socketService.addDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST),
            listener,
        )
    }

    private fun removeListeners(listener: SocketDataListener) {
        socketService.removeDataListener(PeerRoomSocketCommand.GET_WAITING_ROOM_REQUESTS.id, listener)
        socketService.removeDataListener(
            mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST),
            listener,
        )
    }

    companion object {
        /**
         * Copies the six identity and display fields one to one.
         */
        fun WaitingRoomRequest.toParticipant(): WaitlistedParticipant =
            WaitlistedParticipant(
                peerId = peerId,
                userId = userId,
                displayName = displayName,
                picture = picture,
                customParticipantId = customParticipantId,
                presetName = presetName,
            )
    }
}
