/*
 * Waits for a pending consumer and applies its track and paused state to the joined participant
 * whose id matches the consumer's peerId, then notifies the participant controller. invoke only
 * registers a completion handler, so this work runs when the deferred completes, not when invoke
 * is called. A video consumer flagged as screen share sets the screen-share track. Other video
 * sets the video track and the video enabled flag. Non-screen-share audio sets only the audio
 * enabled flag.
 */
package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.VideoTrack
import kotlinx.coroutines.Deferred
import payload.inbound.PeerMuteModel
import payload.inbound.WebSocketConsumerClosedModel
import payload.inbound.WebSocketConsumerResumedModel

internal class HandleNewConsumerCompletion(
    private val consumerDeferred: Deferred<Consumer>,
    private val client: RtkSfuClient
) {

    companion object {

        // Attaches the new consumer's track to its participant once the consumer is ready
        private fun onConsumerCompleted(
            consumerDeferred: Deferred<Consumer>,
            client: RtkSfuClient,
            e: Throwable?
        ) {
            // A failed or cancelled deferred passes a non-null cause and is ignored entirely;
            // getCompleted is only valid after the deferred has completed successfully.
            if (e == null) {
                val consumer = consumerDeferred.getCompleted()
                // If no joined participant matches the consumer's peer id, the track is dropped
                // without any notice.
                client.participants
                    .joined
                    .firstOrNull { it.id == consumer.peerId }
                    ?.let { participant ->
                        val isScreenShare = consumer.appData["screenShare"] as? Boolean ?: false
                        if (consumer.track()?.kind == MediaStreamTrackKind.Video) {
                            if (isScreenShare) {
                                client.participants
                                    .joined
                                    .firstOrNull {
                                        it.id == participant.id
                                    }?.also {
                                        it.screenShareTrack = consumer.track() as VideoTrack
                                        client.controller.participantController.onScreenShareStarted(it)
                                    }
                            } else {
                                // Enabled is the inverse of paused, so a consumer that arrives
                                // paused marks the video off and fires onPeerVideoMuted.
                                participant.setVideoEnabled(!consumer.isPaused())
                                participant.videoTrack = consumer.track() as VideoTrack
                                if (participant.isVideoEnabled) {
                                    client.controller.participantController.onPeerVideoUnmuted(WebSocketConsumerResumedModel(participant.id))
                                } else {
                                    client.controller.participantController.onPeerVideoMuted(
                                            WebSocketConsumerClosedModel(participant.id)
                                        )
                                }
                            }
                        } else {
                            // This branch runs for audio and also for a null track, since its kind
                            // is not Video; screen-share audio changes no state.
                            if (!isScreenShare) {
                                participant.setAudioEnabled(!consumer.isPaused())
                                if (participant.isAudioEnabled) {
                                    client.controller.participantController.onPeerAudioUnmuted(PeerMuteModel(participant.id))
                                } else {
                                    client.controller.participantController.onPeerAudioMuted(PeerMuteModel(participant.id))
                                }
                            }
                        }
                    }
            }
        }
    }

    internal operator fun invoke() {
        consumerDeferred.invokeOnCompletion { e ->
            onConsumerCompleted(consumerDeferred, client, e)
        }
    }
}
