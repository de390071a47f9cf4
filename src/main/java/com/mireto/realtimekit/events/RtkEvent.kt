/*
 * Defines the closed set of events the kit can report: meeting, plugin, spotlight, livestream and
 * network-meta events. Events with data are classes holding it in read-only properties, and events
 * without data are singleton objects, so a `when` over RtkEvent can cover every case without an
 * else branch.
 */
package com.mireto.realtimekit.events

import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.livestream.LivestreamState
import com.mireto.realtimekit.meta.MediaConnectionUpdate
import com.mireto.realtimekit.meta.SocketConnectionState
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.spotlight.ActiveTab

/**
 * RTK Event Types
 */
sealed class RtkEvent {

    // Meeting Events
    class MeetingJoined(val meeting: RealtimeKitClient) : RtkEvent()
    /**
     * The participant is typed as the self participant, not a remote one.
     */
    class ParticipantUpdated(val participant: RtkSelfParticipant, val meeting: RealtimeKitClient) : RtkEvent()
    class Message(val message: String) : RtkEvent()
    /**
     * Failed and ErrorReported both carry a RealtimeKitError, so consumers tell them apart only by
     * subclass.
     */
    class Failed(val error: RealtimeKitError) : RtkEvent()

    // Plugin Events
    class PluginsActive(val activePlugins: List<Plugin>) : RtkEvent()

    // Spotlight Events
    class ActiveTabChanged(val activeTab: ActiveTab, val meeting: RealtimeKitClient) : RtkEvent()

    class ScreenSharesUpdated(val screenShares: List<RtkRemoteParticipant>) : RtkEvent()

    // Livestream Events
    object Started : RtkEvent()
    /**
     * These objects carry no data, so any detail about the transition must come from elsewhere.
     */
    object Paused : RtkEvent()
    object Resumed : RtkEvent()
    object Ended : RtkEvent()
    object Dismissed : RtkEvent()
    /**
     * No check keeps oldState different from newState.
     */
    class StateChanged(val oldState: LivestreamState, val newState: LivestreamState) : RtkEvent()
    class ErrorReported(val error: RealtimeKitError) : RtkEvent()
    /**
     * No range is enforced on viewerCount here.
     */
    class ViewerCountChanged(val viewerCount: Int) : RtkEvent()

    object Reset : RtkEvent()

    object MeetingEnded : RtkEvent()

    // Meta Events (Network)
    class MetaUpdated(val update: MediaConnectionUpdate) : RtkEvent()
    /**
     * Unlike StateChanged, only the new state is carried here, so the previous one is not
     * available from this event.
     */
    class MetaStateChanged(val newState: SocketConnectionState) : RtkEvent()
}
