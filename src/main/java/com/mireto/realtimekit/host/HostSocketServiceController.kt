/*
 * Sends host moderation commands (kick, mute all, mute one peer, pin and unpin) over the session's
 * sockets and turns each outcome into a Result carrying a HostError. Mute and pin commands look up
 * an event id for their message type, encode a request with its ADAPTER and hand the bytes to the
 * socket client. Mute commands wait for a reply and check its status, while pin only sends. Kick
 * commands first check the kick permission, then call the media-edge handler and the session-state
 * handler in that order. The private helpers turn every exception into false, and the public
 * methods map false to a specific HostError.
 */
package com.mireto.realtimekit.host

import app.permissions.HostPermissions
import com.mireto.realtimekit.socket.handlers.MediaEdgeHandler
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.SessionStateHandler
import com.mireto.realtimekit.socket.socketservice.MediaSocketEventIdProvider
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import com.mireto.realtimekit.utils.Result
import com.evtavia.webrtckmp.MediaStreamTrackKind
import media.edge.HostMediaControlForAllPeerRequest
import media.edge.HostMediaControlForAllPeerResponse
import media.edge.HostMediaControlForPeerRequest
import media.edge.HostMediaControlForPeerResponse
import media.edge.PinPeerRequest

class HostSocketServiceController(
    private val mediaSocketEventIdProvider: MediaSocketEventIdProvider,
    private val selfHostPermissions: HostPermissions,
    private val socketService: SocketRequestClient,
    private val mediaRoomController: MediaEdgeHandler,
    private val roomSocketHandler: SessionStateHandler
) : MediaControls {
    /**
     * Sets exactly one of the audio and video flags from kind, and always sends screenshare as
     * false. For example, Video gives audio=false and video=true. Returns true only when a reply
     * arrives and its decoded status equals "success". A null reply, a decode error or any other
     * exception gives false.
     */
    private suspend fun hostControlForAll(kind: MediaStreamTrackKind): Boolean {
        RtkLogger.debug("RealtimeKitHost::hostControlForAll::kind::${kind.name}")
        return try {
            val audio = kind == MediaStreamTrackKind.Audio
            val video = kind == MediaStreamTrackKind.Video

            val hostControlReq =
                HostMediaControlForAllPeerRequest(audio = audio, video = video, screenshare = false)
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.HOST_CONTROL_ALL_PEERS)
            val payload = HostMediaControlForAllPeerRequest.ADAPTER.encode(hostControlReq)
            val resp = socketService.request(eventId, payload)
            // A null reply from request is treated as failure through the elvis fallback, not as
            // an exception.
            resp?.let { response ->
                val decoded = HostMediaControlForAllPeerResponse.ADAPTER.decode(response)
                decoded.status == "success"
            } ?: false
        } catch (e: Exception) {
            RtkLogger.errorWithException("HostSocketService::host_control_for_all_failed::", e)
            false
        }
    }

    /**
     * Works like hostControlForAll but targets one user, whose id is passed as the first request
     * field. The flag rules and the "success" check are the same.
     */
    private suspend fun hostControlForPeer(userId: String, kind: MediaStreamTrackKind): Boolean {
        RtkLogger.debug("RealtimeKitHost::hostControlForPeer::kind::${kind.name}::$userId")
        return try {
            val audio = kind == MediaStreamTrackKind.Audio
            val video = kind == MediaStreamTrackKind.Video
            val hostControlReq =
                HostMediaControlForPeerRequest(
                    userId,
                    audio = audio,
                    video = video,
                    screenShare = false
                )
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.HOST_CONTROL_PEER)
            val payload = HostMediaControlForPeerRequest.ADAPTER.encode(hostControlReq)

            val resp = socketService.request(eventId, payload)
            resp?.let { response ->
                val decoded = HostMediaControlForPeerResponse.ADAPTER.decode(response)
                decoded.status == "success"
            } ?: false
        } catch (e: Exception) {
            RtkLogger.errorWithException("HostSocketService::host_control_for_peer_failed::", e)
            false
        }
    }

    /**
     * Uses send rather than request, so no reply is read. True only means encoding and sending did
     * not throw, not that the server applied the pin. unpinPeer reuses this path with an empty id.
     */
    private suspend fun pinPeerInternal(peerId: String): Boolean {
        return try {
            val eventId = mediaSocketEventIdProvider.getEventId(MediaSocketMessageType.GLOBAL_PIN_PEER)
            val pinPeerRequest = PinPeerRequest(peerId)
            val payload = PinPeerRequest.ADAPTER.encode(pinPeerRequest)
            socketService.send(eventId, payload)
            true
        } catch (e: Exception) {
            RtkLogger.errorWithException("HostSocketService::pin_peer_failed::", e)
            false
        }
    }

    /**
     * The permission check runs before any network call, so an unpermitted caller gets
     * KickFailedError without side effects. The media-edge kick runs first. If it throws, the
     * session-state kick is skipped. If the second call throws, the first has already taken effect
     * but a Failure is still returned. The exception message is embedded in the error text.
     */
    override suspend fun kickPeer(peerId: String): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitParticipant::kickPeer::${peerId}")
        if (!selfHostPermissions.canKickParticipant) {
            RtkLogger.error("HostController::kickPeer::self not permitted")
            return Result.Failure(HostError.KickFailedError("Unauthorized: User does not have permission to kick peers."))
        }
        return try {
            mediaRoomController.kickPeer(peerId)
            roomSocketHandler.kickPeer(peerId)
            Result.Success(Unit)
        } catch (e: Exception) {
            RtkLogger.errorWithException("RealtimeKitParticipant::kickPeer::failed", e)
            Result.Failure(HostError.KickFailedError("RealtimeKitParticipant::kick_peer_failed::${e.message}"))
        }
    }

    /**
     * Has the same permission gate, call order and partial-failure behaviour as kickPeer, applied
     * to every peer.
     */
    override suspend fun kickAll(): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitParticipants::kickAll")
        if (!selfHostPermissions.canKickParticipant) {
            RtkLogger.error("HostController::kickAll::self not permitted")
            return Result.Failure(HostError.KickFailedError("Unauthorized: User does not have permission to kick peers."))
        }
        return try {
            mediaRoomController.kickAll()
            roomSocketHandler.kickAll()
            Result.Success(Unit)
        } catch (e: Exception) {
            RtkLogger.errorWithException("RealtimeKitParticipants::kickAll::failed", e)
            Result.Failure(HostError.KickFailedError("RealtimeKitParticipants::kick_all_failed:${e.message}"))
        }
    }

    /**
     * Returns Success only when hostControlForAll reports a "success" reply for the audio request.
     * Otherwise it returns MuteAudioFailedError, which carries no cause because the helper already
     * logged it.
     */
    override suspend fun muteAllAudio(keepListenerOnly: Boolean?): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::muteAllAudio::")
        return if (hostControlForAll(MediaStreamTrackKind.Audio)) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.MuteAudioFailedError())
        }
    }

    /**
     * Same as muteAllVideo's audio counterpart, but the request has only the video flag set. A
     * false result maps to MuteVideoFailedError.
     */
    override suspend fun muteAllVideo(): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::muteAllVideo::")
        return if (hostControlForAll(MediaStreamTrackKind.Video)) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.MuteVideoFailedError())
        }
    }

    /**
     * Success here reflects only that the pin message was sent without an exception.
     */
    override suspend fun pinPeer(peerId: String): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::pinPeer::${peerId}")
        return if (pinPeerInternal(peerId)) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.UnpinFailedError())
        }
    }

    /**
     * Sends a per-peer request with only the audio flag set. It succeeds only on a "success"
     * reply.
     */
    override suspend fun muteAudio(peerId: String): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::muteAudio::${peerId}")
        return if (hostControlForPeer(peerId, MediaStreamTrackKind.Audio)) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.MuteAudioFailedError())
        }
    }

    /**
     * Sends the same GLOBAL_PIN_PEER message as pinPeer, with an empty peer id.
     */
    override suspend fun unpinPeer(): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::unpinPeer::")
        return if (pinPeerInternal("")) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.UnpinFailedError())
        }
    }

    /**
     * Sends a per-peer request with only the video flag set. Any failure maps to
     * MuteVideoFailedError.
     */
    override suspend fun muteVideo(peerId: String): Result<Unit, HostError> {
        RtkLogger.debug("RealtimeKitHost::muteVideo::${peerId}")
        return if (hostControlForPeer(peerId, MediaStreamTrackKind.Video)) {
            Result.Success(Unit)
        } else {
            Result.Failure(HostError.MuteVideoFailedError())
        }
    }
}
