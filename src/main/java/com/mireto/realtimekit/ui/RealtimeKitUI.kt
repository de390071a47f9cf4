package com.mireto.realtimekit.ui

import android.app.Activity
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.ui.screens.chat.participantselector.ParticipantSelectorMode
import designtokens.DesignTokens
import designtokens.DesignTokensDefaults
import meeting.MeetingOptions
import java.lang.ref.WeakReference

/**
 * One UI kit session: the meeting client the screens drive, the activity that hosts them, the
 * design tokens and notification settings, and the chat screen's shared state (who the user is
 * chatting with, and whether messages arrived while the chat was closed).
 */
class RealtimeKitUI @JvmOverloads constructor(
    activity: Activity,
    val meetingInfo: MeetingOptions,
    val meeting: RealtimeKitClient,
    val designTokens: DesignTokens = DesignTokensDefaults.defaults(),
    val config: UiKitConfig = UiKitConfig(),
) {
    private val activityRef = WeakReference(activity)

    private var selectedChatTarget: ParticipantSelectorMode = ParticipantSelectorMode.EveryoneMode(true)

    private var newChatMessages = false

    private val chatListener = object : com.mireto.realtimekit.chat.ChatEventListener {
        override fun onMessageReceived(message: com.mireto.realtimekit.chat.ChatMessage2) {
            if (message.userId != meeting.self.userId) newChatMessages = true
        }
    }

    /** The meeting's chat exists once init has run: the chat listener is added then. */
    private val initListener = object : com.mireto.realtimekit.RtkMeetingEventListener {
        override fun onMeetingInitialized(meeting: RealtimeKitClient) {
            meeting.addChatListener(chatListener)
            chatListening = true
        }
    }

    private var chatListening = false

    init {
        meeting.addConnectionListener(initListener)
    }

    /** The activity that hosts the meeting screens and answers permission requests; null once it is gone. */
    fun getOverlayHost(): Activity? = activityRef.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    fun getSelectedChatTarget(): ParticipantSelectorMode = selectedChatTarget

    fun setSelectedChatTarget(target: ParticipantSelectorMode) {
        selectedChatTarget = target
    }

    /** True when a message from someone else arrived since the chat screen was last opened. */
    fun hasNewChatMessages(): Boolean = newChatMessages

    fun onChatViewCreated() {
        newChatMessages = false
    }

    /** Everyone (group) chat can be picked while the local participant may send to the group. */
    fun isEveryoneModeEnabled(): Boolean = meeting.self.permissions.chat.canSend

    /** A private chat with [participant] can be picked while private chat is allowed. */
    fun isParticipantEnabled(participant: RtkRemoteParticipant): Boolean =
        meeting.self.permissions.privateChat.canSend

    fun release() {
        meeting.removeConnectionListener(initListener)
        if (chatListening) meeting.removeChatListener(chatListener)
    }
}
