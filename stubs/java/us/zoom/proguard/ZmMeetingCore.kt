// Stand-in for the meeting SDK native core (conference instance, users, audio/video, chat, reactions): it holds one
// meeting's state in memory so the meeting UI runs and shows it; no native engine, media or network runs here.
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState

object ZmMeetingCore {
    /** A participant as the native core reports it. */
    data class User(
        val userId: Long,
        val name: String,
        val isHost: Boolean = false,
        val audioOn: Boolean = false,
        val videoOn: Boolean = false,
        val handRaised: Boolean = false,
        val reaction: String? = null,
        val feedback: String? = null,
    )

    /** A chat message of the meeting. */
    data class ChatMessage(val senderId: Long, val senderName: String, val text: String, val time: Long)

    private val mutableState = MutableStateFlow(IZmMeetingState.Idle)
    val state: StateFlow<IZmMeetingState> = mutableState

    private val mutableUsers = MutableStateFlow<List<User>>(emptyList())
    val users: StateFlow<List<User>> = mutableUsers

    private val mutableMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = mutableMessages

    var meetingNumber: String = ""
        private set
    var topic: String = ""
        private set
    var myUserId: Long = 0L
        private set

    /** How the meeting ended: "left" when I left, "ended" when the host ended it for all. */
    var endReason: String? = null
        private set

    private var nextUserId = 1L

    fun myself(): User? = users.value.firstOrNull { it.userId == myUserId }

    /** Joins [meetingNumber] as [myName]; [asHost] when I started it. The core reports Joining, then Ready. */
    fun join(meetingNumber: String, topic: String, myName: String, asHost: Boolean) {
        this.meetingNumber = meetingNumber
        this.topic = topic
        endReason = null
        mutableState.value = IZmMeetingState.Joining
        myUserId = nextUserId++
        mutableUsers.value = listOf(User(myUserId, myName, isHost = asHost))
        mutableMessages.value = emptyList()
        ConfStatusHelper.getInstance().setInConf(true)
        mutableState.value = IZmMeetingState.Ready
        ConfStatusFactory.setConfInfo(ConfStatusCodeImpl(1, mutableState.value.ordinal))
    }

    /** Another participant joins (as the server would report). */
    fun addUser(name: String, isHost: Boolean = false, videoOn: Boolean = false): User {
        val user = User(nextUserId++, name, isHost = isHost, videoOn = videoOn)
        mutableUsers.update { it + user }
        return user
    }

    /** The join failed (wrong number, network). */
    fun fail() {
        mutableState.value = IZmMeetingState.Failed
        ConfStatusHelper.getInstance().setInConf(false)
    }

    fun leave() {
        if (mutableState.value != IZmMeetingState.Ready) return
        endReason = "left"
        finishMeeting()
    }

    /** Ends the meeting for everyone: the core refuses unless I am the host. */
    fun endForAll(): Boolean {
        if (myself()?.isHost != true) return false
        endReason = "ended"
        finishMeeting()
        return true
    }

    private fun finishMeeting() {
        mutableState.value = IZmMeetingState.Ended
        mutableUsers.value = emptyList()
        ConfStatusHelper.getInstance().setInConf(false)
    }

    private fun updateMe(change: (User) -> User) {
        mutableUsers.update { list -> list.map { if (it.userId == myUserId) change(it) else it } }
    }

    fun setAudio(on: Boolean) = updateMe { it.copy(audioOn = on) }
    fun setVideo(on: Boolean) = updateMe { it.copy(videoOn = on) }
    fun setHandRaised(raised: Boolean) = updateMe { it.copy(handRaised = raised) }
    fun sendReaction(emoji: String) = updateMe { it.copy(reaction = emoji) }

    /** Non-verbal feedback (yes/no/slow/fast/coffee); the same feedback again clears it. */
    fun sendFeedback(feedback: String) = updateMe { it.copy(feedback = if (it.feedback == feedback) null else feedback) }

    fun sendChat(text: String) {
        val me = myself() ?: return
        mutableMessages.update { it + ChatMessage(me.userId, me.name, text, System.currentTimeMillis()) }
    }

    /** A chat message from someone else (as the server would report). */
    fun receiveChat(from: User, text: String) {
        mutableMessages.update { it + ChatMessage(from.userId, from.name, text, System.currentTimeMillis()) }
    }

    /** Back to no meeting (used between meetings). */
    fun reset() {
        mutableState.value = IZmMeetingState.Idle
        mutableUsers.value = emptyList()
        mutableMessages.value = emptyList()
        endReason = null
        ConfStatusHelper.getInstance().setInConf(false)
    }
}
