/*
 * Turns the meeting client's event callbacks into observable state for a meeting screen. start()
 * first detaches earlier listeners, then registers connection, self, participant, chat, waiting
 * room, polls and a new stage listener on the lazily resolved client, and joins only while the
 * state is still None. Callbacks then drive uiState (a ViewState), stageAccepted and the
 * reconnecting flag, and short texts go out through the notifications SharedFlow. A private
 * meetingJoined flag, set by onSelfJoined and cleared on leave, end, removal, waiting, join
 * failure or failed reconnection, gates every notification and all reconnect handling.
 */
package com.mireto.realtimekit.ui.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingEventListener
import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.ChatMessageType
import com.mireto.realtimekit.chat.TextMessage
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.meta.ConnectionState
import com.mireto.realtimekit.meta.SocketConnectionState
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.polls.Poll
import com.mireto.realtimekit.polls.PollsEventListener
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.RealtimeKitUI
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import com.mireto.realtimekit.waitingroom.WaitlistEventListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import meeting.MeetingType

/**
 * ViewModel responsible for managing all meeting-related events,
 * lifecycle states, reconnections, and UI updates.
 */
class RtkMeetingViewModel : ViewModel() {

    /** Used to track if the meeting is successfully joined */
    private var meetingJoined = false

    /** Tracks reconnection state to avoid duplicate handling */
    private var isReconnecting = false

    /** Current UI state of the meeting */
    val uiState = MutableLiveData<ViewState>()

    /** Used to send temporary notifications (e.g., chat messages, join/leave updates) */
    val notifications = MutableSharedFlow<String>()

    /** Indicates if the local participant is accepted on stage */
    val stageAccepted = MutableLiveData<Boolean>()

    /** Stage listener registered by the latest start() call */
    private var stageListener: StageListener? = null

    /**
     * Mutable backing field behind the read-only reconnecting property; it turns true on the first
     * reconnect attempt and false again when the connection is restored or reconnection fails.
     */
    private val _reconnecting = MutableLiveData<Boolean>()
    val reconnecting: LiveData<Boolean> = _reconnecting

    /** Lazily fetched references to meeting and UI kit */
    val uiKit: RealtimeKitUI by lazy { getUiKitInstance() }
    /**
     * meeting resolves through uiKit, so the first read of either property calls
     * UiKitManager.getUiKit() once and both values are then cached for the ViewModel's lifetime.
     */
    val meeting: RealtimeKitClient by lazy { resolveMeeting() }

    init {
        // None is the only state in which start() issues a join, so a later start() call only
        // re-registers listeners.
        uiState.value = ViewState.None
    }

    /**
     * Called when the ViewModel is cleared (activity destroyed).
     * Ensures listeners are detached to prevent memory leaks.
     */
    override fun onCleared() {
        super.onCleared()
        // This reads the lazy meeting property, so it resolves the UI kit even when start() never
        // ran.
        cleanupListeners()
    }

    /**
     * Starts the ViewModel and attempts to join the meeting.
     * Adds all necessary listeners.
     */
    fun start() {
        // Removing first means a second start() still leaves exactly one registration of each
        // listener instead of stacking duplicates.
        cleanupListeners()

        meeting.addConnectionListener(callListener)
        meeting.addSelfListener(selfListener)
        meeting.addParticipantsListener(participantListener)
        meeting.addChatListener(chatListener)
        meeting.addWaitingRoomListener(waitingRoomListener)
        meeting.addPollsListener(pollsListener)

        // A new anonymous listener is built on every call, so the instance is kept in
        // stageListener to let cleanupListeners remove exactly this object later.
        meeting.addStageListener(object : StageListener {
            override fun onParticipantAdded(participant: RtkRemoteParticipant) {
                super.onParticipantAdded(participant)
                // Like every notification here, this is dropped unless meetingJoined is true.
                emitNotification("${participant.name} has requested to join stage")
            }

            override fun onStageStatusChanged(
                oldStatus: StageStatus,
                newStatus: StageStatus
            ) {
                super.onStageStatusChanged(oldStatus, newStatus)
                // Every status except ACCEPTED_TO_JOIN_STAGE resets stageAccepted to false; in a
                // livestream these statuses also switch the view to Livestream unless it already
                // shows that.
                when (newStatus) {
                    StageStatus.OFF_STAGE,
                    StageStatus.REQUESTED_TO_JOIN_STAGE,
                    StageStatus.ON_STAGE -> {
                        stageAccepted.value = false
                        if (meeting.meta.meetingType == MeetingType.LIVESTREAM &&
                            uiState.value != ViewState.Livestream
                        ) {
                            uiState.value = ViewState.Livestream
                        }
                    }

                    // stageAccepted becomes true only for livestream meetings; for any other type
                    // it keeps its previous value.
                    StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
                        if (meeting.meta.meetingType == MeetingType.LIVESTREAM) {
                            stageAccepted.value = true
                        }
                    }
                }
            }
        }.also { stageListener = it })

        // Join meeting
        if (uiState.value == ViewState.None) {
            // When the UI kit has an overlay host, the join goes through joinRoomWithPermissions
            // with that host; a null host falls through the elvis to the plain joinRoom with the
            // fallback callbacks.
            uiKit.getOverlayHost()?.let {
                uiKit.meeting.joinRoomWithPermissions(it, ::onJoinSuccess, ::onJoinError)
            } ?: uiKit.meeting.joinRoom(::onJoinSuccessFallback, ::onJoinErrorFallback)
        }
    }

    /**
     * Called when connection is lost.
     * Shows the reconnecting indicator and notifies the user.
     */
    fun onConnectionLost() {
        // Before the first join nothing happens, and isReconnecting makes the message and
        // indicator fire once per outage however many times this is called.
        if (meetingJoined && !isReconnecting) {
            emitNotification("Connection lost. Trying to reconnect...")
            _reconnecting.value = true
            isReconnecting = true
        }
    }

    /**
     * Called when connection is restored after a failure.
     * Notifies the user and hides the reconnecting indicator.
     */
    fun onConnectionRestored() {
        // The flag is cleared before the message so the next outage is reported again; before
        // joining, a restored connection is ignored.
        if (meetingJoined) {
            isReconnecting = false
            emitNotification("Connection restored")
            _reconnecting.value = false
        }
    }

    /**
     * Called when reconnection failed.
     * Switches UI to an error state.
     */
    fun onReconnectFailed() {
        // Clearing meetingJoined here means later connection events and notifications are ignored
        // until a new onSelfJoined.
        if (meetingJoined) {
            isReconnecting = false
            _reconnecting.value = false
            meetingJoined = false
            uiState.value = ViewState.Error("Reconnection failed, Please try again later")
        }
    }

    /**
     * Sends a notification to the UI via SharedFlow while the meeting is joined.
     */
    private fun emitNotification(message: String) {
        if (meetingJoined) {
            // emit is a suspending call, so it runs in a coroutine; with no collector a
            // MutableSharedFlow without replay drops the message.
            viewModelScope.launch { notifications.emit(message) }
        }
    }

    /**
     * Retrieves the UIKit instance from the manager.
     */
    private fun getUiKitInstance() = UiKitManager.getUiKit()

    /**
     * Returns the active RealtimeKitClient instance.
     */
    private fun resolveMeeting() = uiKit.meeting

    /**
     * Detaches all event listeners to avoid leaks.
     */
    private fun cleanupListeners() {
        // Removes the same fixed listener objects that start() adds.
        meeting.removeConnectionListener(callListener)
        meeting.removeSelfListener(selfListener)
        meeting.removeParticipantsListener(participantListener)
        meeting.removeChatListener(chatListener)
        meeting.removeWaitingRoomListener(waitingRoomListener)
        meeting.removePollsListener(pollsListener)
        stageListener?.let { meeting.removeStageListener(it) }
        // Nulling the reference makes a second cleanup skip the stage listener removal.
        stageListener = null
    }

    // Callback after successful join
    private fun onJoinSuccess() {}

    // Callback after join failure
    private fun onJoinError(error: RealtimeKitError) {}

    private fun onJoinSuccessFallback() {}

    private fun onJoinErrorFallback(error: RealtimeKitError) {}

    /**
     * Main meeting lifecycle event listener.
     */
    private val callListener = object : RtkMeetingEventListener {

        override fun onMeetingInitStarted() {
            super.onMeetingInitStarted()
            uiState.value = ViewState.Loading
        }

        override fun onMeetingRoomJoinStarted() {
            super.onMeetingRoomJoinStarted()
            // Once joined, a later join-start event leaves the current meeting view in place
            // instead of falling back to Loading.
            if (meetingJoined) return
            uiState.value = ViewState.Loading
        }

        override fun onSelfJoined() {
            super.onSelfJoined()
            println("RealtimeKitClient | RtkMeetingViewModel onMeetingRoomJoinCompleted ${meeting.meta.meetingType}")
            // A repeated self-join event is ignored so it cannot reset the current view.
            if(meetingJoined)
                return
            // The when has no else branch and maps each of the four meeting types to its view; for
            // example WEBINAR gives ViewState.Webinar.
            uiState.value = when (meeting.meta.meetingType) {
                MeetingType.GROUP_CALL -> ViewState.GroupCall
                MeetingType.WEBINAR -> ViewState.Webinar
                MeetingType.LIVESTREAM -> ViewState.Livestream
                MeetingType.AUDIO_ROOM -> ViewState.AudioRoom
            }
            meetingJoined = true
        }

        override fun onMeetingRoomJoinFailed(error: RealtimeKitError) {
            super.onMeetingRoomJoinFailed(error)
            meetingJoined = false
            // The error's message becomes the text shown by the Error state.
            uiState.value = ViewState.Error(error.message)
        }

        override fun onSelfLeft() {
            super.onSelfLeft()
            meetingJoined = false
            uiState.value = ViewState.Left
        }

        override fun onMeetingEnded(meeting: RealtimeKitClient) {
            super.onMeetingEnded(meeting)
            uiState.value = ViewState.Ended
            meetingJoined = false
        }

        override fun onMeetingInitFailed(error: RealtimeKitError) {
            super.onMeetingInitFailed(error)
            // Unlike a join failure, an init failure leaves meetingJoined unchanged.
            uiState.value = ViewState.Error(error.message)
        }

        override fun onMeetingInitialized(meeting: RealtimeKitClient) {
            super.onMeetingInitialized(meeting)
            // Session data is set before the type check, so it is written even for a livestream
            // that then ends in the Error state.
            meeting.setSessionData("android-ui-kit", "0.2.12")
            // Livestream meetings stop here with an Error state and never reach Setup.
            if (meeting.meta.meetingType == MeetingType.LIVESTREAM) {
                uiState.value = ViewState.Error("Livestream support is temporarily unavailable, please contact support")
                return
            }
            uiState.value = ViewState.Setup
        }

        override fun onStateChanged(newState: SocketConnectionState) {
            super.onStateChanged(newState)
            // Only some states act: CONNECTED with reconnected true restores, RECONNECTING only at
            // attempt 0 reports the loss, FAILED only when reconnectable ends in error, and
            // DISCONNECTED does nothing. Attempts 0, 1 and 2 followed by a reconnected CONNECTED
            // yield one loss and one restore.
            when (newState.socketState) {
                ConnectionState.CONNECTED -> { if (newState.reconnected) onConnectionRestored() }
                ConnectionState.DISCONNECTED -> {}
                ConnectionState.RECONNECTING -> { if(newState.reconnectionAttempt==0) onConnectionLost()   }
                ConnectionState.FAILED -> { if(newState.reconnectable) onReconnectFailed() }
            }
        }
    }

    /**
     * Listener for chat messages.
     */
    private val chatListener = object : ChatEventListener {
        override fun onMessageReceived(message: ChatMessage2) {
            super.onMessageReceived(message)
            // The config is read again for each message, so a changed setting applies from the
            // next message on.
            if (!UiKitManager.getUiKit().config.notificationsConfig.chatNotificationConfig.isEnabled) return
            val notification = when (message.type) {
                // The cast requires every TEXT message to be a TextMessage instance; any other
                // class would throw ClassCastException.
                ChatMessageType.TEXT -> "${message.displayName}: ${(message as TextMessage).message}"
                ChatMessageType.IMAGE -> "${message.displayName}: Shared new image"
                ChatMessageType.FILE -> "${message.displayName}: Shared new file"
            }
            emitNotification(notification)
        }
    }

    /**
     * Listener for local user state changes.
     */
    private val selfListener = object : SelfEventListener {
        override fun onRemovedFromMeeting() {
            super.onRemovedFromMeeting()
            // Removal sets the Removed state and clears meetingJoined, so later notifications and
            // reconnect events are ignored.
            uiState.value = ViewState.Removed
            meetingJoined = false
        }

        override fun onWaitListStatusChanged(waitListStatus: WaitingRoomStatus) {
            super.onWaitListStatusChanged(waitListStatus)
            when (waitListStatus) {
                WaitingRoomStatus.WAITING -> {
                    // Entering the waiting room clears meetingJoined, which silences notifications
                    // and lets the next onSelfJoined choose the meeting view again.
                    if (meetingJoined) meetingJoined = false
                    uiState.value = ViewState.WaitingRoom
                }
                // Rejection changes only the view and leaves meetingJoined as it was.
                WaitingRoomStatus.REJECTED -> uiState.value = ViewState.WaitingRoomEntryRejected
                // On NONE or ACCEPTED a livestream goes straight to its view, while other types
                // show Loading until onSelfJoined picks the view.
                WaitingRoomStatus.NONE, WaitingRoomStatus.ACCEPTED -> {
                    uiState.value = when (meeting.meta.meetingType) {
                        MeetingType.LIVESTREAM -> ViewState.Livestream
                        else -> ViewState.Loading
                    }
                }
            }
        }
    }

    /**
     * Listener for participant join/leave events.
     */
    private val participantListener = object : ParticipantEventListener {
        override fun onParticipantLeft(participant: RtkRemoteParticipant) {
            super.onParticipantLeft(participant)
            // A leave is announced only when the leave notification setting is on and the
            // participant is not the local user.
            if (UiKitManager.getUiKit().config.notificationsConfig.participantLeaveConfig.isEnabled &&
                participant.userId != meeting.self.userId
            ) {
                emitNotification("${participant.name} left")
            }
        }

        override fun onPeerJoined(participant: RtkRemoteParticipant) {
            super.onPeerJoined(participant)
            // Join notifications follow the same two checks, using the join setting instead.
            if (UiKitManager.getUiKit().config.notificationsConfig.participantJoinConfig.isEnabled &&
                participant.userId != meeting.self.userId
            ) {
                emitNotification("${participant.name} just joined")
            }
        }
    }

    /**
     * Listener for join-time waiting lobby events.
     */
    private val waitingRoomListener = object : WaitlistEventListener {
        override fun onParticipantAdded(participant: RtkRemoteParticipant) {
            super.onParticipantAdded(participant)
            // Unlike chat, poll and participant events, this notification has no config check and
            // depends only on meetingJoined.
            emitNotification("${participant.name} is requesting to join the meeting")
        }
    }

    /**
     * Listener for poll creation events.
     */
    private val pollsListener = object : PollsEventListener {
        override fun onPollCreated(poll: Poll) {
            super.onPollCreated(poll)
            // A disabled poll notification setting drops the message before emitNotification runs.
            if (!UiKitManager.getUiKit().config.notificationsConfig.pollNotificationConfig.isEnabled) return
            emitNotification("New poll created by ${poll.createdBy}")
        }
    }

    /**
     * Represents various UI states of the meeting screen.
     */
    sealed class ViewState {
        data object None : ViewState()
        data object Setup : ViewState()
        /**
         * Error is a plain class, not a data class, so two Error values with the same message are
         * compared by reference and are not equal.
         */
        class Error(val errorMessage: String) : ViewState()
        data object GroupCall : ViewState()
        data object Webinar : ViewState()
        data object Livestream : ViewState()
        data object WaitingRoom : ViewState()
        data object AudioRoom : ViewState()
        data object Left : ViewState()
        data object Ended : ViewState()
        data object Removed : ViewState()
        data object WaitingRoomEntryRejected : ViewState()
        /**
         * Loading is set on init start, on join start before joining, and on waiting room
         * acceptance for non-livestream meetings.
         */
        data object Loading : ViewState()
    }
}
