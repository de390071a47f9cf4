/*
 * Implements the CallStatsListener callbacks it overrides with empty bodies, so call events,
 * errors, IP details and freeze-state changes passed to it are dropped without any effect. It fits
 * wherever a listener must be supplied but no stats should be recorded or reported.
 */
package com.mireto.realtimekit.observability

import network.models.IpDetailsResponsePayload as IpDetails
import com.mireto.realtimekit.internal.callstats.events.EventType
import callstats.observers.CallStatsListener

/**
 * It holds no state, so one instance can be shared by any number of callers.
 */
class NoOpCallStatsListener : CallStatsListener {
    override fun onIpDetails(ipDetails: IpDetails) {
    }

    /**
     * The freeze state and consumer id strings are not read or checked.
     */
    override fun onAudioFrozenChanged(freezeState: String, consumerId: String) {
    }

    override fun audioOff(event: EventType) {
    }

    override fun audioOn(event: EventType) {
    }

    /**
     * The exception is neither logged nor rethrown, so errors reported here vanish.
     */
    override fun onError(ex: Exception) {
    }

    override fun audioPlaybackFailure(event: EventType) {
    }

    override fun audioTrackFailure(event: EventType) {
    }

    override fun audioVideoMuteState(event: EventType) {
    }

    override fun callJoinBegin(event: EventType) {
    }

    override fun disconnect(event: EventType) {
    }

    override fun dominantSpeaker(event: EventType) {
    }

    override fun legacySwitch(event: EventType) {
    }

    override fun mediaPermission(event: EventType) {
    }

    override fun networkQualityTestBegin(event: EventType) {
    }

    /**
     * Video freeze changes are ignored just like audio ones.
     */
    override fun onVideoFrozenChanged(freezeState: String, consumerId: String) {
    }

    override fun networkQualityTestEnd(event: EventType) {
    }

    override fun participantRoleToggle(event: EventType) {
    }

    override fun pingStats(event: EventType) {
    }

    override fun preCallTestBegin(event: EventType) {
    }

    override fun preCallTestComplete(event: EventType) {
    }

    override fun reconnectAttempt(event: EventType) {
    }

    override fun screenShareRequested(event: EventType) {
    }

    override fun screenShareStarted(event: EventType) {
    }

    override fun screenShareStopped(event: EventType) {
    }

    override fun transportConnected(event: EventType) {
    }

    override fun videoOff(event: EventType) {
    }

    override fun videoOn(event: EventType) {
    }

    override fun videoPlaybackFailure(event: EventType) {
    }

    override fun videoTrackFailure(event: EventType) {
    }

    /**
     * Socket connection events are dropped, as are all other events here.
     */
    override fun webSocketConnected(event: EventType) {
    }
}
