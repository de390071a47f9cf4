/*
 * Wraps a socket request client to remove peers, query peer and stage details, and stream peer
 * join and leave events. Each query sends a command id with an optionally encoded request and
 * decodes the reply with the message's ADAPTER. A missing reply or a decode failure is logged and
 * becomes null or an empty list rather than an exception. roomEvents registers one listener under
 * the JOIN_ROOM and LEAVE_ROOM ids and routes every payload through dispatchSocketEvent,
 * unregistering it when collection ends. Companion extensions convert the wire messages into
 * RoomPeerInfo, RoomStageState and StageStatus.
 */
package com.mireto.realtimekit.socket.handlers

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.stage.StageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import socket.room.GetPeerInfoRequest
import socket.room.GetRoomStageStateResponse
import socket.room.Peer
import socket.room.PeerFlags
import socket.room.PeerInfoResponse
import socket.room.RemoveParticipantsRequest
import socket.room.RoomPeersInfoResponse
import socket.room.StageType

class SocketRoomEventHandler(
    private val socketService: SocketRequestClient
) : SessionStateHandler {

    /**
     * Wraps the single id in a one-element list and sends it with send, so no reply is read or
     * checked.
     */
    override suspend fun kickPeer(peerId: String) {
        val raw = RemoveParticipantsRequest(peer_ids = listOf(peerId))
        val rawRequest = RemoveParticipantsRequest.ADAPTER.encode(raw)

        socketService.send(
            eventId = PeerRoomSocketCommand.KICK.id,
            payload = rawRequest
        )
    }

    /**
     * No payload is encoded here, so the command id alone carries the request.
     */
    override suspend fun kickAll() {
        socketService.send(
            eventId = PeerRoomSocketCommand.KICK_ALL.id,
            payload = null
        )
    }

    // Emits join/leave events while collected; socket listeners are removed when the flow closes.
    override fun roomEvents(): Flow<RoomSocketEvent> {
        // Because of the flowOn below, this producer block runs on Dispatchers.Default, and that
        // includes registering the listeners.
        return callbackFlow<RoomSocketEvent> {
            // One listener instance serves both event ids, and the eventId argument picks the
            // branch in dispatchSocketEvent.
            val socketDataListener = object : SocketDataListener {
                override fun onData(eventId: Int, key: String?, data: ByteArray?) {
                    // The ProducerScope is passed along so that dispatch can emit with trySend.
                    dispatchSocketEvent(eventId, data, this@callbackFlow)
                }
            }
            addSocketListeners(
                socketDataListener = socketDataListener,
            )

            // Suspends until the collector cancels or the channel closes. The block then
            // unregisters that same listener from both ids, so repeated collections do not leave
            // listeners behind.
            awaitClose {

                removeSocketListeners(socketDataListener)
            }
        }.flowOn(Dispatchers.Default)
    }

    /**
     * Returns null when no reply arrives, when the reply cannot be decoded, or when it carries no
     * peer. Each of these cases is logged.
     */
    override suspend fun getPeerInfo(peerId: String): RoomPeerInfo? {
        val rawRequest = GetPeerInfoRequest(peer_id = peerId)

        val rawResponse = socketService.request(
            eventId = PeerRoomSocketCommand.GET_PEER_INFO.id,
            payload = GetPeerInfoRequest.ADAPTER.encode(rawRequest)
        )

        if (rawResponse == null) {
            RtkLogger.i("RoomSocketHandler::getPeerInfo::socket response is null")
            return null
        }

        return rawResponse.parsePeerInfo()
    }

    /**
     * Returns null when the reply is missing or undecodable. Otherwise the three id lists are
     * converted to sets.
     */
    override suspend fun getRoomStageState(): RoomStageState? {
        val rawResponse = socketService.request(
            eventId = PeerRoomSocketCommand.GET_ROOM_STAGE_STATE.id,
            payload = null
        )

        if (rawResponse == null) {
            RtkLogger.i("RoomSocketHandler::getRoomStageState::socket response is null")
            return null
        }

        val peerInfoResponse = try {
            GetRoomStageStateResponse.ADAPTER.decode(rawResponse)
        } catch (e: Exception) {
            RtkLogger.i("RoomSocketHandler::getRoomStageState::failed to decode GetRoomStageStateResponse")
            return null
        }

        return peerInfoResponse.toRoomStageState()
    }

    /**
     * Returns an empty list on a missing or undecodable reply, so callers cannot tell a failed
     * request apart from a room with no peers.
     */
    override suspend fun getRoomPeersInfo(): List<RoomPeerInfo> {
        val producerList = socketService.request(eventId = PeerRoomSocketCommand.GET_ROOM_PEERS_INFO.id, payload = null)

        if (producerList == null) {
            RtkLogger.i("RoomSocketHandler::getRoomPeersInfo::socket response is null")
            return emptyList()
        }

        val peerInfoList = try {
            RoomPeersInfoResponse.ADAPTER.decode(producerList)
        } catch (e: Exception) {
            RtkLogger.i("RoomSocketHandler::getRoomPeersInfo::failed to decode RoomPeersInfoResponse")
            return emptyList()
        }

        // Peers are mapped in reply order, and the list keeps any duplicate entries.
        return peerInfoList.peers.map {
            it.toPeerInfo()
        }
    }

    /**
     * Both registrations must stay paired with the removals in removeSocketListeners, using the
     * same ids and the same listener.
     */
    private fun addSocketListeners(socketDataListener: SocketDataListener) {
        socketService.addDataListener(
            eventId = PeerRoomSocketCommand.JOIN_ROOM.id,
            dataListener = socketDataListener,
        )
        socketService.addDataListener(
            eventId = PeerRoomSocketCommand.LEAVE_ROOM.id,
            dataListener = socketDataListener,
        )
    }

    private fun removeSocketListeners(socketDataListener: SocketDataListener) {
        socketService.removeDataListener(
            eventId = PeerRoomSocketCommand.JOIN_ROOM.id,
            dataListener = socketDataListener,
        )
        socketService.removeDataListener(
            eventId = PeerRoomSocketCommand.LEAVE_ROOM.id,
            dataListener = socketDataListener,
        )
    }

    /**
     * Event ids other than join and leave are ignored. A null or undecodable payload drops the
     * event without emitting anything.
     */
    private fun dispatchSocketEvent(
        eventId: Int,
        data: ByteArray?,
        producer: ProducerScope<RoomSocketEvent>,
    ) {
        when (eventId) {
            PeerRoomSocketCommand.JOIN_ROOM.id -> {
                // parsePeerInfo logs decode failures and absent peers, and the return exits
                // dispatch without sending.
                val peerInfo = data?.parsePeerInfo() ?: return
                producer.trySend(RoomSocketEvent.JoinRoom(peerInfo))
            }

            PeerRoomSocketCommand.LEAVE_ROOM.id -> {
                // Leave decodes the same PeerInfoResponse as join but uses only the peer id. Null
                // data or a null peer return silently, and only decode failures are logged.
                val peer = data?.let {
                    val response = try {
                        PeerInfoResponse.ADAPTER.decode(it)
                    } catch (e: Exception) {
                        RtkLogger.i("RoomSocketHandler::handleRoomSocketEvent::failed to decode Peer")
                        return
                    }
                    response.peer
                } ?: return

                producer.trySend(RoomSocketEvent.LeaveRoom(peer.peerId))
            }
        }
    }

    /**
     * Shared by getPeerInfo and the join branch, this returns null when decoding fails or when the
     * response has no peer.
     */
    private fun ByteArray.parsePeerInfo(): RoomPeerInfo? {
        val response = try {
            PeerInfoResponse.ADAPTER.decode(this)
        } catch (e: Exception) {
            RtkLogger.i("RoomSocketHandler::parsePeerInfoResponse::failed to decode PeerInfoResponse")
            return null
        }

        val peer = response.peer
        if (peer == null) {
            RtkLogger.i("RoomSocketHandler::parsePeerInfoResponse::received peer is null")
            return null
        }

        return peer.toPeerInfo()
    }

    companion object {

        /**
         * stageStatus is null when stageType is absent, not OFF_STAGE. presetName and flags both
         * come from the optional flags message, so both are null without it.
         */
        fun Peer.toPeerInfo(): RoomPeerInfo {

            return RoomPeerInfo(
                peerId = peerId,
                userId = userId,
                displayName = displayName,
                stageStatus = stageType?.toStageType(),
                customParticipantId = customParticipantId,
                presetId = presetId,
                presetName = flags?.preset_name,
                displayPictureUrl = displayPictureUrl,
                waitlisted = waitlisted,
                flags = flags?.toPeerSummary()
            )
        }

        /**
         * toSet drops duplicate ids, so a list of a, b, a becomes the set a, b.
         */
        fun GetRoomStageStateResponse.toRoomStageState(): RoomStageState {
            return RoomStageState(
                onStagePeerIds = onStagePeerIds.toSet(),
                approvedStagePeerIds = approvedStagePeerIds.toSet(),
                requestStagePeerIds = requestStagePeerIds.toSet()
            )
        }

        /**
         * Any value not matched below, including any added later, maps to OFF_STAGE.
         */
        fun StageType.toStageType(): StageStatus {
            return when (this) {
                StageType.STAGE_TYPE_ON_STAGE -> StageStatus.ON_STAGE
                StageType.STAGE_TYPE_APPROVED_STAGE -> StageStatus.ACCEPTED_TO_JOIN_STAGE
                StageType.STAGE_TYPE_REQUESTED_STAGE -> StageStatus.REQUESTED_TO_JOIN_STAGE
                else -> StageStatus.OFF_STAGE
            }
        }

        /**
         * Only the recorder type and the hidden-participant flag are copied. The preset name is
         * read separately in toPeerInfo.
         */
        fun PeerFlags.toPeerSummary(): RoomPeerInfo.PeerFlags {
            return RoomPeerInfo.PeerFlags(
                recorderType = this.recorder_type,
                hiddenParticipant = this.hidden_participant
            )
        }
    }
}
