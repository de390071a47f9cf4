package com.mireto.realtimekit

import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.TextMessage
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.polls.Poll
import com.mireto.realtimekit.polls.PollError
import com.mireto.realtimekit.polls.PollsEventListener
import com.mireto.realtimekit.socket.socketservice.ChatSocketService
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.spotlight.ActiveTab
import com.mireto.realtimekit.spotlight.SpotlightSource
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import com.mireto.realtimekit.waitingroom.WaitlistEventListener
import media.edge.HostMediaControlForPeerRequest
import media.edge.PinPeerRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the participants of a joined meeting do together, through the client, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MeetingCollaborationTest : StubMeetingTest() {
    private val events = ChatSocketService()

    /** J-R1-11: a text message goes to the room and comes back to the chat listener. */
    @Test
    fun chatTextRoundTrip() {
        initAndJoin()
        val received = await<ChatMessage2> { done ->
            meeting.addChatListener(object : ChatEventListener { override fun onMessageReceived(message: ChatMessage2) = done(message) })
            assertNull(meeting.chat.sendTextMessage("hello class"))
        }
        assertEquals("hello class", (received as TextMessage).message)
        assertEquals(1, server.chat.size)
        assertEquals(listOf("hello class"), meeting.chat.messages.map { (it as TextMessage).message })
    }

    /** J-R1-10: a waiting peer shows up for the host, who admits it. */
    @Test
    fun hostAdmitsAWaitingPeer() {
        initAndJoin()
        val waiting = await<RtkRemoteParticipant> { done ->
            meeting.addWaitingRoomListener(object : WaitlistEventListener {
                override fun onParticipantAdded(participant: RtkRemoteParticipant) = done(participant)
            })
            server.addWaitingPeer("peer-9", "user-9", "Meera")
        }
        assertEquals("Meera", waiting!!.name)
        meeting.participants.acceptWaitingRoomRequest(waiting.id)
        assertTrue(eventually { server.admitted == listOf("user-9") })
        assertTrue(eventually { meeting.participants.waitlist.isEmpty() })
    }

    /** J-R1-10: the participant's own waiting request is answered; the acceptance reaches the self listener. */
    @Test
    fun ownWaitingRequestAcceptedReachesTheSelfListener() {
        assertNull(init())
        val status = await<WaitingRoomStatus> { done ->
            meeting.addSelfListener(object : SelfEventListener {
                override fun onWaitListStatusChanged(waitListStatus: WaitingRoomStatus) = done(waitListStatus)
            })
            server.broadcast(PeerRoomSocketCommand.WAITING_ROOM_REQUEST_ACCEPTED.id, ByteArray(0))
        }
        assertEquals(WaitingRoomStatus.ACCEPTED, status)
        assertEquals(WaitingRoomStatus.ACCEPTED, meeting.self.waitingRoomStatus)
    }

    /** J-R1-18: the host spotlights a tab; the room's broadcast brings it back as the active tab. */
    @Test
    fun hostSpotlightsATab() {
        initAndJoin()
        val tab = await<ActiveTab> { done ->
            meeting.addConnectionListener(object : RtkMeetingEventListener {
                override fun onActiveTabChanged(meeting: RealtimeKitClient, activeTab: ActiveTab) = done(activeTab)
            })
            meeting.meta.syncTab("plugin-1", SpotlightSource.PLUGIN)
        }
        assertEquals("plugin-1", tab!!.id)
        assertEquals(SpotlightSource.PLUGIN, tab.type)
        assertEquals(tab, meeting.meta.getActiveSpotlight())
    }
}
