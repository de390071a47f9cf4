package callstats.observers

import network.models.IpDetailsResponsePayload as IpDetails
import com.mireto.realtimekit.internal.callstats.events.EventType

/**
 * Receives what call stats learns: the IP details looked up at start, every reported event (one
 * callback per event kind, handed the event's type), audio/video freeze changes of a consumer and
 * the errors call stats swallows.
 */
interface CallStatsListener {
    fun onIpDetails(ipDetails: IpDetails)

    fun onError(ex: Exception)

    /**
     * freezeState is "pause" when the consumer's media froze and "resume" when it flows again.
     */
    fun onAudioFrozenChanged(freezeState: String, consumerId: String)

    fun onVideoFrozenChanged(freezeState: String, consumerId: String)

    fun audioOff(event: EventType)
    fun audioOn(event: EventType)
    fun audioPlaybackFailure(event: EventType)
    fun audioTrackFailure(event: EventType)
    fun audioVideoMuteState(event: EventType)
    fun callJoinBegin(event: EventType)
    fun disconnect(event: EventType)
    fun dominantSpeaker(event: EventType)
    fun legacySwitch(event: EventType)
    fun mediaPermission(event: EventType)
    fun networkQualityTestBegin(event: EventType)
    fun networkQualityTestEnd(event: EventType)
    fun participantRoleToggle(event: EventType)
    fun pingStats(event: EventType)
    fun preCallTestBegin(event: EventType)
    fun preCallTestComplete(event: EventType)
    fun reconnectAttempt(event: EventType)
    fun screenShareRequested(event: EventType)
    fun screenShareStarted(event: EventType)
    fun screenShareStopped(event: EventType)
    fun transportConnected(event: EventType)
    fun videoOff(event: EventType)
    fun videoOn(event: EventType)
    fun videoPlaybackFailure(event: EventType)
    fun videoTrackFailure(event: EventType)
    fun webSocketConnected(event: EventType)
}
