/*
 * Declares what an app calls on a meeting client. init is the only lifecycle call that takes
 * input, the meeting options. joinRoom, leaveRoom and release take only their two callbacks and
 * return nothing, so every result comes back through those callbacks. Each listener kind has an
 * add method and a remove method with the same parameter type. The vals at the end give the
 * modules whose events those listeners receive.
 */
package com.mireto.realtimekit

import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.RtkChat
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.events.RealtimeKitEventListener
import com.mireto.realtimekit.livestream.LivestreamListener
import com.mireto.realtimekit.livestream.RtkLivestream
import com.mireto.realtimekit.meta.MetaAccessor
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.plugins.PluginEventDispatcher2
import com.mireto.realtimekit.plugins.PluginsHolder
import com.mireto.realtimekit.polls.PollsEventListener
import com.mireto.realtimekit.polls.RtkPolls
import com.mireto.realtimekit.recording.RecordingListener
import com.mireto.realtimekit.recording.RtkRecording
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageManager
import com.mireto.realtimekit.store.RtkStoreManager
import com.mireto.realtimekit.waitingroom.WaitlistEventListener
import meeting.MeetingOptions

/**
 * The meeting client's public surface: lifecycle calls that report through callbacks, listener
 * registration per module, and the modules themselves.
 */
interface RealtimeKit {
    /**
     * Both callbacks default to empty lambdas, so a caller that leaves out onFailure never learns
     * that the call failed.
     */
    fun init(meetingInfo: MeetingOptions, onSuccess: () -> Unit = {}, onFailure: (RealtimeKitError) -> Unit = {})
    fun joinRoom(onSuccess: () -> Unit = {}, onFailure: (RealtimeKitError) -> Unit = {})
    fun leaveRoom(onSuccess: () -> Unit = {}, onFailure: (RealtimeKitError) -> Unit = {})
    fun release(onSuccess: () -> Unit = {}, onFailure: (RealtimeKitError) -> Unit = {})
    fun setSessionData(name: String, version: String)

    /**
     * Each add has a remove that takes the same type. The remove receives the instance to drop, so
     * a caller must keep a reference to each listener it adds.
     */
    fun addEventListener(dataUpdateListener: RealtimeKitEventListener)
    fun removeEventListener(dataUpdateListener: RealtimeKitEventListener)
    fun addChatListener(chatEventListener: ChatEventListener)
    fun removeChatListener(chatEventListener: ChatEventListener)
    /**
     * RtkMeetingEventListener is not imported, so it belongs to this package, unlike the other
     * listener types.
     */
    fun addConnectionListener(meetingRoomEventListener: RtkMeetingEventListener)
    fun removeConnectionListener(meetingRoomEventListener: RtkMeetingEventListener)
    fun addLivestreamListener(livestreamEventListener: LivestreamListener)
    fun removeLivestreamListener(livestreamEventListener: LivestreamListener)
    fun addPollsListener(pollsEventListener: PollsEventListener)
    fun removePollsListener(pollsEventListener: PollsEventListener)
    fun addParticipantsListener(participantsEventListener: ParticipantEventListener)
    fun removeParticipantsListener(participantsEventListener: ParticipantEventListener)
    fun addWaitingRoomListener(waitlistEventListener: WaitlistEventListener)
    fun removeWaitingRoomListener(waitlistEventListener: WaitlistEventListener)
    /**
     * Plugin events are registered with a PluginEventDispatcher2, not with a type named as a
     * listener.
     */
    fun addPluginListener(pluginsEventListener: PluginEventDispatcher2)
    fun removePluginListener(pluginsEventListener: PluginEventDispatcher2)
    fun addSelfListener(selfEventListener: SelfEventListener)
    fun removeSelfListener(selfEventListener: SelfEventListener)
    fun addRecordingListener(recordingEventListener: RecordingListener)
    fun removeRecordingListener(recordingEventListener: RecordingListener)
    fun addStageListener(stageEventListener: StageListener)
    fun removeStageListener(stageEventListener: StageListener)

    /**
     * All ten modules are read-only vals. A caller can read a module but cannot replace it through
     * this interface.
     */
    val self: RtkSelfParticipant
    val meta: MetaAccessor
    val recording: RtkRecording
    val livestream: RtkLivestream
    val chat: RtkChat
    val polls: RtkPolls
    val participants: RtkParticipants
    val store: RtkStoreManager
    val plugins: PluginsHolder
    val stage: StageManager
}
