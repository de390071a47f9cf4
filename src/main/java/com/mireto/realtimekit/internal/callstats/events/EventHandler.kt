/*
 * Takes call-stats events, timestamps each one, adds it to a batcher and passes it to the
 * listener. When an event is classed as a major event, the whole batch so far goes to the data
 * sink. The send runs in a coroutine on GlobalScope, so callEvent returns without waiting for it,
 * and a failed send is only logged. Stamping, batching and dispatch happen on the caller's thread,
 * in that order.
 */
package com.mireto.realtimekit.internal.callstats.events

import datasink.DataSink
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import callstats.observers.CallStatsListener
import logging.Logger2

internal class EventHandler(
    private val dataSink: DataSink,
    private val observer: CallStatsListener,
    private val logger: Logger2,
) {
    private val batcher = EventBatcher()

    /**
     * The when is used as an expression with no else branch, so it must cover every EventEntry
     * subtype. Adding a subtype means adding a branch here.
     */
    private fun dispatchEvent(entry: EventEntry) {
        return when (entry) {
            is EventEntry.AudioOffEntry -> observer.audioOff(entry.event)
            is EventEntry.AudioOnEntry -> observer.audioOn(entry.event)
            is EventEntry.AudioPlaybackFailureEntry -> observer.audioPlaybackFailure(entry.event)
            is EventEntry.AudioTrackFailureEntry -> observer.audioTrackFailure(entry.event)
            is EventEntry.AudioVideoMuteStateEntry -> observer.audioVideoMuteState(entry.event)
            is EventEntry.CallJoinBeginEntry -> observer.callJoinBegin(entry.event)
            is EventEntry.DisconnectEntry -> observer.disconnect(entry.event)
            is EventEntry.DominantSpeakerEntry -> observer.dominantSpeaker(entry.event)
            is EventEntry.LegacySwitchEntry -> observer.legacySwitch(entry.event)
            is EventEntry.MediaPermissionEntry -> observer.mediaPermission(entry.event)
            is EventEntry.NetworkQualityTestBeginEntry -> observer.networkQualityTestBegin(entry.event)
            is EventEntry.NetworkQualityTestEndEntry -> observer.networkQualityTestEnd(entry.event)
            is EventEntry.ParticipantRoleToggleEntry -> observer.participantRoleToggle(entry.event)
            is EventEntry.PingStatsEntry -> observer.pingStats(entry.event)
            is EventEntry.PreCallTestBeginEntry -> observer.preCallTestBegin(entry.event)
            is EventEntry.PreCallTestCompleteEntry -> observer.preCallTestComplete(entry.event)
            is EventEntry.ReconnectAttemptEntry -> observer.reconnectAttempt(entry.event)
            is EventEntry.ScreenShareRequestedEntry -> observer.screenShareRequested(entry.event)
            is EventEntry.ScreenShareStartedEntry -> observer.screenShareStarted(entry.event)
            is EventEntry.ScreenShareStoppedEntry -> observer.screenShareStopped(entry.event)
            is EventEntry.TransportConnectedEntry -> observer.transportConnected(entry.event)
            is EventEntry.VideoOffEntry -> observer.videoOff(entry.event)
            is EventEntry.VideoOnEntry -> observer.videoOn(entry.event)
            is EventEntry.VideoPlaybackFailureEntry -> observer.videoPlaybackFailure(entry.event)
            is EventEntry.VideoTrackFailureEntry -> observer.videoTrackFailure(entry.event)
            is EventEntry.WebSocketConnectedEntry -> observer.webSocketConnected(entry.event)
        }
    }

    fun callEvent(entry: EventEntry, timestamp: Instant) {
        // This changes the caller's entry object, and the batch holds that same object.
        entry.timestamp = timestamp
        // The entry is added before the major-event check, so a major event is always part of the
        // batch it sends.
        batcher.add(entry)

        // First, dispatch event to user
        dispatchEvent(entry)

        // If the lookup finds nothing, or finds another category, the entry stays in the batch.
        // For example, three minor events followed by a major one are sent together as four
        // entries.
        if (CallStatsEventMap.getEventTypes()[entry.event] == CallStatsEventCategory.MAJOR_EVENT) {
            // The batch is taken before the launch, so events that arrive while the send runs go
            // into a fresh list and do not change the one being sent.
            val batch = batcher.takeBatch()
            // The coroutine is not tied to this handler, so sends from back-to-back major events
            // may finish in any order.
            GlobalScope.launch {
                try {
                    dataSink.send(batch)
                } catch (e: Exception) {
                    // The batch is dropped after logging and is not sent again.
                    logger.log("Failed to send chunk, error -> ${e.message}")
                }

            }
        }
    }
}
