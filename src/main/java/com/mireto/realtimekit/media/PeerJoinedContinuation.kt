/*
 * Decodes a peer-join broadcast and registers the new remote peer. It ignores the broadcast until
 * the room is joined, and also when it describes this client. Otherwise it passes each of the
 * peer's producer states to handleNewProducer, adds a user record to the participant controller
 * and refreshes the participant list. Any exception, such as a null payload or a decode failure,
 * is logged and swallowed, so a bad broadcast never escapes invoke.
 */
package com.mireto.realtimekit.media

import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.realtimekit.observability.RtkLogger
import media.edge.PeerJoinBroadcastResponse
import payload.inbound.MeetingPeerFlags
import payload.inbound.MeetingPeerMetadata
import payload.inbound.WebSocketMeetingPeerUser

/**
 * Handle peer joined event.
 */
internal class PeerJoinedContinuation(
    private val controller: MediaRoomController,
    private val payload: ByteArray?,
) {
    suspend fun invoke() {
        RtkLogger.warn("${controller.logTag}: Peer Joined Broadcast")
        // A broadcast that arrives before the join completes is dropped, not kept for later.
        if (!controller.roomJoined) {
            return
        }

        try {
            // A null payload throws at the !! operator and is caught below, while a message with
            // no participant returns silently.
            val participant = PeerJoinBroadcastResponse.ADAPTER.decode(payload!!).participant ?: return
            RtkLogger.warn("${controller.logTag}: Got peer joined with Id: ${participant.peerId}")
            // The broadcast of this client's own join is skipped, so the client is never added as
            // a remote participant.
            if (controller.selfPeerId == participant.peerId) {
                return
            }

            // The user starts out hidden, with default flags and empty metadata, and a missing
            // userId becomes an empty string.
            val user = WebSocketMeetingPeerUser(
                id = participant.peerId,
                userId = participant.userId ?: "",
                name = participant.displayName,
                flags = MeetingPeerFlags(),
                hiddenParticipant = true,
                participantMetadata = MeetingPeerMetadata("", ""),
            )

            // Register every producer the joined peer already has
            participant.producerStates.forEach { state ->
                val kind = if (state.kind == "audio") "audio" else "video"
                // Any kind other than audio is registered as "video"; the state carries no mimeType
                // or appData, so both are empty strings.
                controller.handleNewProducer(
                    ProducerInfo(
                        ProducerId(state.producer_id),
                        participant.peerId,
                        "",
                        kind,
                        state.paused,
                        state.screen_share ?: false,
                        "",
                    )
                )
            }

            // Inject user into participant controller
            controller.roomContext.participantController.onPeerJoined(user)
            // The refresh runs after onPeerJoined so that the refreshed list includes the new
            // user.
            controller.roomContext.participantController.refreshParticipants()
        } catch (e: Exception) {
            RtkLogger.warn("${controller.logTag}: Error in peer joined broadcast $e")
        }
    }
}
