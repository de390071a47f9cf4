package com.mireto.realtimekit

import com.mireto.realtimekit.chat.ChatEventListener
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.TextMessage
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.plugins.Plugin
import com.mireto.realtimekit.plugins.PluginEventDispatcher2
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
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import com.mireto.realtimekit.waitingroom.WaitlistEventListener
import media.ProducerState
import media.edge.HostMediaControlForPeerRequest
import media.edge.PeerJoinBroadcastResponse
import media.edge.PeerLeaveBroadcastResponse
import media.edge.PeerProducerToggleBroadcastResponse
import media.edge.PinPeerRequest
import media.edge.RoomParticipants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import socket.polls.PollInfo
import socket.polls.PollOptionInfo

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

    /** J-R1-10: a preset with a waiting room keeps the participant waiting (no join yet); the host turns it away. */
    @Test
    fun waitingParticipantIsTurnedAway() {
        server.waitingRoomType = "ON_ACCEPT"
        assertNull(init())
        val statuses = java.util.concurrent.CopyOnWriteArrayList<WaitingRoomStatus>()
        meeting.addSelfListener(object : SelfEventListener {
            override fun onWaitListStatusChanged(waitListStatus: WaitingRoomStatus) { statuses += waitListStatus }
        })
        var joined: Any? = null
        meeting.joinRoom({ joined = "joined" }, { joined = it })
        assertTrue(eventually { statuses == listOf(WaitingRoomStatus.WAITING) && server.waiting.size == 1 })
        server.answerWaiting(server.waiting.map { it.userId }, accept = false)
        assertTrue(eventually { statuses == listOf(WaitingRoomStatus.WAITING, WaitingRoomStatus.REJECTED) })
        assertEquals(WaitingRoomStatus.REJECTED, meeting.self.waitingRoomStatus)
        assertNull(joined)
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

    /** J-R1-08/09: another peer joins the room; the host sees it among the participants and mutes it. */
    @Test
    fun anotherPeerJoinsAndTheHostMutesIt() {
        initAndJoin()
        val peer = await<RtkRemoteParticipant> { done ->
            meeting.addParticipantsListener(object : ParticipantEventListener {
                override fun onPeerJoined(participant: RtkRemoteParticipant) = done(participant)
            })
            server.joinPeer("peer-2", "user-2", "Ravi")
        }
        assertEquals("Ravi", peer!!.name)
        assertEquals(listOf("peer-2"), meeting.participants.joined.map { it.id })
        assertEquals(listOf("Ravi"), meeting.participants.all.map { it.name })
        assertNull(peer.disableAudio())
        val hostControl = events.getEventId(MediaSocketMessageType.HOST_CONTROL_PEER)
        assertTrue(eventually { server.frames.any { it.eventId == hostControl } })
        val request = HostMediaControlForPeerRequest.ADAPTER.decode(server.frames.first { it.eventId == hostControl }.payload!!)
        assertEquals("peer-2", request.participantId)
        assertTrue(request.audio)
    }

    /** The host unpins a pinned peer: it is told it was unpinned and stays in the meeting, with no leave told. */
    @Test
    fun anUnpinnedPeerIsToldItWasUnpinnedNotThatItLeft() {
        initAndJoin()
        server.joinPeer("peer-2", "user-2", "Ravi")
        assertTrue(eventually { meeting.participants.joined.isNotEmpty() })
        val told = java.util.concurrent.CopyOnWriteArrayList<String>()
        meeting.participants.joined.single().addParticipantUpdateListener(object : ParticipantListener {
            override fun onLeft(participant: RtkMeetingParticipant) { told += "left" }
            override fun onUnpinned(participant: RtkMeetingParticipant) { told += "unpinned" }
        })
        meeting.addParticipantsListener(object : ParticipantEventListener {
            override fun onParticipantLeft(participant: RtkRemoteParticipant) { told += "room: left" }
        })
        server.pin("peer-2")
        assertTrue(eventually { meeting.participants.pinned?.id == "peer-2" })
        server.pin(null)
        assertTrue(told.toString(), eventually { meeting.participants.pinned == null && told.isNotEmpty() })
        assertEquals(listOf("unpinned"), told)
        assertEquals(listOf("peer-2"), meeting.participants.joined.map { it.id })
    }

    /** The media node announces peer-2's media join with its camera [cam], and the client consumes it. */
    private fun mediaJoin(cam: String) {
        server.broadcast(events.getEventId(MediaSocketMessageType.PEER_JOINED_BROADCAST),
            PeerJoinBroadcastResponse.ADAPTER.encode(PeerJoinBroadcastResponse(RoomParticipants(peerId = "peer-2", userId = "user-2",
                displayName = "Ravi", producerStates = listOf(ProducerState(producer_id = cam, kind = "video"))))))
        assertTrue(eventually { consumed().any { cam in it } })
    }

    /** The producers the client asked its receiving transport to consume (its log lines). */
    private fun consumed() = ShadowLog.getLogsForTag("RtkSfuDevice").map { it.msg }.filter { it.contains("consume() with producers") }

    /** A peer that leaves and comes back is shown with its new camera; the camera closed when it left is not asked for. */
    @Test
    fun aPeerWhoLeavesAndRejoinsIsNotAskedForTheCameraItClosed() {
        initAndJoin()
        server.joinPeer("peer-2", "user-2", "Ravi")
        assertTrue(eventually { meeting.participants.joined.isNotEmpty() })
        mediaJoin("cam-1")
        server.broadcast(events.getEventId(MediaSocketMessageType.PEER_LEAVE_BROADCAST), PeerLeaveBroadcastResponse.ADAPTER.encode(PeerLeaveBroadcastResponse("peer-2")))
        server.leavePeer("peer-2")
        assertTrue(eventually { meeting.participants.joined.isEmpty() })
        ShadowLog.clear()
        server.joinPeer("peer-2", "user-2", "Ravi")
        assertTrue(eventually { meeting.participants.joined.isNotEmpty() })
        mediaJoin("cam-2")
        // Pinned, the grid shows it again.
        server.pin("peer-2")
        assertTrue(eventually { consumed().size >= 2 })
        assertEquals(emptyList<String>(), consumed().filter { "cam-1" in it })
    }

    /** A peer that turns its camera off is shown again with it off, not as it was when it joined. */
    @Test
    fun aPeerWhoTurnsItsCameraOffIsShownAgainWithItOff() {
        initAndJoin()
        server.joinPeer("peer-2", "user-2", "Ravi")
        assertTrue(eventually { meeting.participants.joined.isNotEmpty() })
        mediaJoin("cam-1")
        server.broadcast(events.getEventId(MediaSocketMessageType.PEER_PRODUCER_TOGGLE_BROADCAST), PeerProducerToggleBroadcastResponse.ADAPTER.encode(
            PeerProducerToggleBroadcastResponse("peer-2", ProducerState(producer_id = "cam-1", kind = "video", paused = true))))
        server.pin("peer-2")
        assertTrue(eventually { consumed().last().contains("paused=true") })
    }

    /** J-R1-12: a poll created by self comes back from the room to the polls listener and the list. */
    @Test
    fun createdPollComesBackToThePollsListener() {
        initAndJoin()
        val created = await<Poll> { done ->
            meeting.addPollsListener(object : PollsEventListener { override fun onPollCreated(poll: Poll) = done(poll) })
            assertNull(meeting.polls.create("Ready for the quiz?", listOf("Yes", "No"), anonymous = false, hideVotes = false))
        }
        assertEquals("Ready for the quiz?", created!!.question)
        assertEquals(listOf("Yes", "No"), created.options.map { it.text })
        assertEquals(listOf(created), meeting.polls.polls)
    }

    /** J-R1-13: a webinar viewer starts off the stage and asks for it; the request reaches the room and the stage listener. */
    @Test
    fun webinarViewerRequestsTheStage() {
        server.stageEnabled = true
        server.viewType = "WEBINAR"
        initAndJoin()
        assertEquals(StageStatus.OFF_STAGE, meeting.stage.stageStatus)
        val status = await<StageStatus> { done ->
            meeting.addStageListener(object : StageListener {
                override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) = done(newStatus)
            })
            assertNull(meeting.stage.requestAccess())
        }
        assertEquals(StageStatus.REQUESTED_TO_JOIN_STAGE, status)
        assertTrue(eventually { server.stageRequests.map { it.peerId } == listOf(meeting.self.id) })
    }

    /** J-R1-16: the room's plugin list comes from the server; activating one goes through the room and comes back active. */
    @Test
    fun pluginIsListedAndActivatedThroughTheRoom() {
        server.plugins["plugin-whiteboard"] = "Whiteboard"
        initAndJoin()
        val plugin = meeting.plugins.all.single()
        assertEquals("Whiteboard", plugin.name)
        val activated = await<Plugin> { done ->
            meeting.addPluginListener(object : PluginEventDispatcher2 { override fun onPluginActivated(plugin: Plugin) = done(plugin) })
            meeting.plugins.activate(plugin)
        }
        assertEquals("plugin-whiteboard", activated!!.id)
        assertEquals(listOf("plugin-whiteboard"), meeting.plugins.active.map { it.id })
        assertEquals(listOf("plugin-whiteboard"), server.activePlugins.map { it.plugin_id })
    }

    /** J-R1-17: a value set in a shared store reaches the room's store and its observer. */
    @Test
    fun storeValueIsSyncedToTheRoom() {
        initAndJoin()
        val store = meeting.store.create("quiz")
        val seen = mutableListOf<Any?>()
        store.observe("question") { _, value -> seen += value }
        store.set("question", 3, triggerListeners = true)
        assertEquals(listOf<Any?>(3), seen)
        assertTrue(eventually { server.stored["question"] == "3" })
    }

    /** J-R1-11/12: joining loads the room's chat history and its polls. */
    @Test
    fun joinLoadsChatHistoryAndPolls() {
        server.chat.add(socket.chat.ChatMessage(chatId = "chat-1", userId = "user-2", displayName = "Ravi", type = 0, payload = "welcome", time = 1, id = 1))
        server.polls.add(PollInfo(id = "poll-1", question = "Ready?", options = listOf(PollOptionInfo(text = "Yes", count = 0)), createdBy = "user-2"))
        initAndJoin()
        assertTrue(eventually { meeting.chat.messages.size == 1 && meeting.polls.polls.size == 1 })
        assertEquals("welcome", (meeting.chat.messages[0] as TextMessage).message)
        assertEquals("Ready?", meeting.polls.polls[0].question)
    }
}
