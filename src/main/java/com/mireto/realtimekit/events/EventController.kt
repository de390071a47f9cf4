/*
 * Keeps four listener sets and routes each RtkEvent to them. Lifecycle events go to meeting
 * listeners directly and to the main-thread emitter. Permission, plugin and screen-share events go
 * to the general event listeners, and livestream events go to livestream listeners. emit and
 * triggerEvent both forward to publishEvent. dispose empties every set, and listeners added after
 * that are reached as before.
 */
package com.mireto.realtimekit.events

import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingEventListener
import com.mireto.realtimekit.livestream.LivestreamListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The meeting-wide event hub behind RealtimeKitClient.addEventListener/addConnectionListener/
 * addLivestreamListener: every RtkEvent the controllers raise is turned into the matching
 * listener callbacks. Main-thread listeners (connection listeners) are reached through
 * [mainThread], the emitter RealtimeKitClient registers them on.
 */
class EventController : EventListenerRegistry {
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while a publish loop iterates over
     * them, and adding the same listener twice keeps one entry.
     */
    private val eventListeners = CopyOnWriteArraySet<RealtimeKitEventListener>()
    private val livestreamListeners = CopyOnWriteArraySet<LivestreamListener>()
    private val meetingListeners = CopyOnWriteArraySet<RtkMeetingEventListener>()
    /**
     * This emitter is separate from meetingListeners, so a listener registered in both gets each
     * callback twice.
     */
    private val mainThread = EventEmitter<RtkMeetingEventListener>()

    /** The client the meeting callbacks name; set when init starts. */
    var meeting: RealtimeKitClient? = null

    override fun addEventListener(listener: RealtimeKitEventListener) { eventListeners.add(listener) }
    override fun removeEventListener(listener: RealtimeKitEventListener) { eventListeners.remove(listener) }
    override fun addLivestreamListener(listener: LivestreamListener) { livestreamListeners.add(listener) }
    override fun removeLivestreamListener(listener: LivestreamListener) { livestreamListeners.remove(listener) }
    override fun addListener(listener: RtkMeetingEventListener) { meetingListeners.add(listener) }
    override fun removeListener(listener: RtkMeetingEventListener) { meetingListeners.remove(listener) }
    fun addMainThreadListener(listener: RtkMeetingEventListener) = mainThread.addMainThreadListener(listener)
    fun removeMainThreadListener(listener: RtkMeetingEventListener) = mainThread.removeMainThreadListener(listener)

    override fun dispose() {
        eventListeners.clear()
        livestreamListeners.clear()
        meetingListeners.clear()
        mainThread.clearListeners()
    }

    fun emit(event: RtkEvent) = publishEvent(event)

    /**
     * Calls a connection-listener callback: at once for plain listeners, on the main thread for
     * those RealtimeKitClient.addConnectionListener registered.
     */
    fun notifyMeeting(block: (RtkMeetingEventListener) -> Unit) {
        // Plain listeners run first on the caller's thread, and then the same block is handed to
        // the main-thread emitter.
        meetingListeners.forEach(block)
        mainThread.emitEvent(block)
    }

    fun triggerEvent(event: RtkEvent) = publishEvent(event)

    override fun publishEvent(event: RtkEvent) {
        // The meeting callback is chosen once as a lambda with receiver so both delivery paths use
        // it. Events without one map to an empty lambda that still passes through both paths. For
        // MeetingEnded, onMeetingEnded gets the stored client when meeting is set; while meeting
        // is null, listeners get onWebinarEnded instead.
        val onMeeting: RtkMeetingEventListener.() -> Unit = when (event) {
            is RtkEvent.MeetingJoined -> { { onMeetingInitialized(event.meeting) } }
            is RtkEvent.Failed -> { { onMeetingInitFailed(event.error) } }
            is RtkEvent.ErrorReported -> { { onError(event.error) } }
            is RtkEvent.ActiveTabChanged -> { { onActiveTabChanged(event.meeting, event.activeTab) } }
            is RtkEvent.MetaUpdated -> { { onMetaUpdated(event.update) } }
            is RtkEvent.MetaStateChanged -> { { onStateChanged(event.newState) } }
            is RtkEvent.MeetingEnded -> { { this@EventController.meeting?.let { onMeetingEnded(it) } ?: onWebinarEnded() } }
            else -> { {} }
        }
        // Meeting callbacks run before the type-specific dispatch below, so for one event meeting
        // listeners hear it before event or livestream listeners.
        meetingListeners.forEach { it.onMeeting() }
        mainThread.emitEvent(onMeeting)
        // This is the second dispatch; events without a case here reach only the meeting listeners
        // above. ParticipantUpdated passes on only the participant's permissions.
        when (event) {
            is RtkEvent.ParticipantUpdated -> eventListeners.forEach { it.onPermissionUpdated(event.participant.permissions) }
            is RtkEvent.PluginsActive -> eventListeners.forEach { it.onPluginsUpdated(event.activePlugins) }
            is RtkEvent.ScreenSharesUpdated -> eventListeners.forEach { it.onScreenSharesUpdated(event.screenShares) }
            is RtkEvent.StateChanged -> livestreamListeners.forEach { it.onStateChanged(event.oldState, event.newState) }
            is RtkEvent.Message -> livestreamListeners.forEach { it.onMessage(event.message) }
            is RtkEvent.ViewerCountChanged -> livestreamListeners.forEach { it.onViewerCountChanged(event.viewerCount) }
            else -> Unit
        }
    }
}
