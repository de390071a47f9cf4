/*
 * Runs the client's lifecycle (build, init from a token, join, leave, reconnect) and the ways each
 * step fails, against the meeting server the base class starts. Init and join report through
 * await: null or "joined" for success, the error object otherwise. Later changes are polled with
 * eventually. The server records HTTP requests, socket frames, flag identities and connected
 * peers, and the tests assert on those records as well as on the client's meta and self. Server
 * fields such as participantStatus, roomStatus, refuseMediaJoin and refuseSockets are set before
 * the call they should affect.
 */
package com.mireto.realtimekit

import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.meta.ConnectionState
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import meeting.MeetingState
import meeting.MeetingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import realtimekit.org.webrtc.NetworkMonitor
import socket.room.JoinRoomRequest
import stubs.meeting.MeetingServer

/** The meeting's life as a caller runs it: build, init from a token, join, leave, and what refuses or breaks them. */
@RunWith(RobolectricTestRunner::class)
class RealtimeKitClientTest : StubMeetingTest() {

    /** J-R1-01/02/05/19: build, init from the token, the connection listener's init callbacks, the meeting's metadata. */
    @Test
    fun initFromAuthTokenFillsTheMeetingMetadata() {
        val seen = mutableListOf<String>()
        // Registered before init, so both init callbacks are captured.
        meeting.addConnectionListener(object : RtkMeetingEventListener {
            override fun onMeetingInitStarted() { seen += "started" }
            override fun onMeetingInitialized(meeting: RealtimeKitClient) { seen += "initialized" }
        })
        assertNull(init())
        // Whole-list equality requires exactly these two callbacks, started before initialized.
        assertTrue(eventually { seen == listOf("started", "initialized") })
        assertEquals(MeetingServer.MEETING_ID, meeting.meta.getMeetingId())
        assertEquals("Physics live class", meeting.meta.meetingTitle)
        assertEquals(MeetingType.GROUP_CALL, meeting.meta.meetingType)
        assertEquals(MeetingState.Initialised, meeting.meta.meetingState)
        assertEquals("Asha Rao", meeting.self.name)
        // containsAll requires both calls but leaves their order and any other requests open.
        assertTrue(server.requests.containsAll(listOf("POST /v2/internals/rooms", "GET /v2/internals/participant-details")))
    }

    /** J-R1-22: init identifies the meeting to the flag service, with the traits it needs. */
    @Test
    fun initFetchesTheMeetingsFeatureFlags() {
        // The flag is set before init; the test then checks only the identity init sends, not how
        // the flag is used.
        server.flags["simulcast"] = true
        assertNull(init())
        assertTrue(eventually { server.identities.isNotEmpty() })
        // identities holds raw JSON bodies as strings. The first one is parsed with Gson.
        val identity = com.google.gson.JsonParser.parseString(server.identities[0]).asJsonObject
        assertEquals(MeetingServer.MEETING_ID, identity["identifier"].asString)
        // traits is an array of key/value objects, folded into a map keyed by trait_key. A
        // repeated key keeps its last value.
        val traits = identity["traits"].asJsonArray.associate { it.asJsonObject["trait_key"].asString to it.asJsonObject["trait_value"] }
        assertEquals(MeetingServer.ORG_ID, traits["clientId"]!!.asString)
        assertEquals("android", traits["osName"]!!.asString)
    }

    /**
     * A token that does not parse fails init with MeetingInitError, and the server records no
     * request at all.
     */
    @Test
    fun aMalformedTokenFailsInitBeforeAnyRequest() {
        assertTrue(init(token = "not-a-jwt") is RealtimeKitError.MeetingInitError)
        assertTrue(server.requests.isEmpty())
    }

    /**
     * A 401 on participant details maps to UnauthorisedParticipantError. A 403 on the room, with
     * the participant accepted, maps to InactiveMeetingError. The second init runs on a newly
     * built client.
     */
    @Test
    fun theServerRefusingTheParticipantOrTheMeetingFailsInit() {
        server.participantStatus = 401
        assertTrue(init() is RealtimeKitError.UnauthorisedParticipantError)
        // Restoring 200 makes the second failure come from the room status alone.
        server.participantStatus = 200
        server.roomStatus = 403
        assertTrue(init(MeetingBuilder.build(activity)) is RealtimeKitError.InactiveMeetingError)
    }

    /** J-R1-03/04: join sends the self peer to the room, leave reports onSelfLeft and ends in Left. */
    @Test
    fun joinThenLeaveTheRoom() {
        assertNull(init())
        val events = mutableListOf<String>()
        meeting.addConnectionListener(object : RtkMeetingEventListener {
            override fun onMeetingRoomJoinStarted() { events += "joining" }
            override fun onSelfJoined() { events += "joined" }
            override fun onSelfLeft() { events += "left" }
        })
        assertEquals("joined", join())
        assertEquals(MeetingState.Joined, meeting.meta.meetingState)
        // Takes the first JOIN_ROOM frame the server received and decodes its payload with the
        // request's generated ADAPTER.
        val sent = server.frames.first { it.eventId == PeerRoomSocketCommand.JOIN_ROOM.id }
        val peer = JoinRoomRequest.ADAPTER.decode(sent.payload!!).peer!!
        assertEquals(meeting.self.id, peer.peerId)
        assertEquals("participant-1", peer.userId)
        // The failure text is prefixed, so a failed leave shows its error in the assertion
        // message.
        assertEquals("left", await<String> { done -> meeting.leaveRoom({ done("left") }, { done("failed: $it") }) })
        assertTrue(eventually { events == listOf("joining", "joined", "left") })
        assertEquals(MeetingState.Left, meeting.meta.meetingState)
    }

    /**
     * A refused media join reaches the caller twice: through join's failure callback and through
     * onMeetingRoomJoinFailed. The meeting ends in Failed.
     */
    @Test
    fun aMediaRoomThatRefusesTheJoinFailsIt() {
        server.refuseMediaJoin = true
        assertNull(init())
        // Set from the listener, which may run after join returns, hence the polled check below.
        var failed: RealtimeKitError? = null
        meeting.addConnectionListener(object : RtkMeetingEventListener {
            override fun onMeetingRoomJoinFailed(error: RealtimeKitError) { failed = error }
        })
        assertTrue(join() is RealtimeKitError.JoinRoomFailedError)
        assertTrue(eventually { failed is RealtimeKitError.JoinRoomFailedError })
        assertEquals(MeetingState.Failed, meeting.meta.meetingState)
    }

    /** J-R1-23: the network drops; the socket comes back under a new peer id, rejoins the room and says it reconnected. */
    @Test
    fun networkLossReconnectsUnderANewPeerId() {
        initAndJoin()
        val oldId = meeting.self.id
        // Reporting CONNECTION_NONE to the NetworkMonitor singleton is what starts the reconnect
        // in this test.
        NetworkMonitor.getInstance().notifyConnectionTypeChanged(NetworkMonitor.ConnectionType.CONNECTION_NONE)
        assertTrue(eventually { meeting.meta.socketConnectionState.reconnected })
        assertEquals(ConnectionState.CONNECTED, meeting.meta.socketConnectionState.socketState)
        // self.id is read again after reconnecting and must differ from the id held before the
        // drop.
        assertNotEquals(oldId, meeting.self.id)
        // Only the new peer id is connected on the server, so the old peer no longer is.
        assertTrue(eventually { server.connectedPeers() == listOf(meeting.self.id) })
        // A JOIN_ROOM frame carrying the new id shows the room was rejoined, not merely the socket
        // reopened.
        assertTrue(eventually {
            server.frames.any { it.eventId == PeerRoomSocketCommand.JOIN_ROOM.id && JoinRoomRequest.ADAPTER.decode(it.payload!!).peer?.peerId == meeting.self.id }
        })
    }

    /** J-R1-23: a reconnect the socket edge turns away fails; the next network loss tries again and gets back in. */
    @Test
    fun aFailedReconnectIsTriedAgainOnTheNextNetworkLoss() {
        initAndJoin()
        // While sockets are refused, the reconnect started below ends in FAILED; the 60-second
        // wait gives it room to get there.
        server.refuseSockets = true
        NetworkMonitor.getInstance().notifyConnectionTypeChanged(NetworkMonitor.ConnectionType.CONNECTION_NONE)
        assertTrue(eventually(60) { meeting.meta.socketConnectionState.socketState == ConnectionState.FAILED })
        server.refuseSockets = false
        // This second CONNECTION_NONE report starts the next attempt, now with sockets accepted.
        NetworkMonitor.getInstance().notifyConnectionTypeChanged(NetworkMonitor.ConnectionType.CONNECTION_NONE)
        assertTrue(eventually(20) { meeting.meta.socketConnectionState.socketState == ConnectionState.CONNECTED })
        assertTrue(eventually { server.connectedPeers() == listOf(meeting.self.id) })
    }
}
