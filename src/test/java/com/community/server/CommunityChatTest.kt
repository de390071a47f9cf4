/*
 * Runs the chat flows end to end against CommunityServer, which configureApp wires into the
 * Community settings. REST goes through ChannelsRepository and live traffic through SocketManager.
 * The test registers on the default EventBus, so MessageModel and Reaction events from socket
 * frames land in a queue that tests poll with a timeout. The server is started and configured
 * before the token is set and the test registers. Teardown unregisters, disconnects the socket and
 * stops the server before nulling baseUrl, socketUrl and token.
 */
package com.community.server

import android.app.Application
import com.community.mvi.ChannelsRepository
import com.community.retrofit.NetworkResponse
import com.community.utils.Community
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import com.galridex.reader.community.ReportMessageOrUser
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.community.CommunityServer
import unnamed.SocketManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The chat jobs against the community stand-in server: read a channel's feed, send a message over the socket and get
 * it back live, react, report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityChatTest {
    private lateinit var server: CommunityServer
    /**
     * A blocking queue lets the test thread wait up to five seconds for events posted from the
     * socket's side.
     */
    private val events = LinkedBlockingQueue<Any>()

    @Subscribe
    fun onMessage(message: MessageModel) { events.add(message) }

    @Subscribe
    fun onReaction(reaction: Reaction) { events.add(reaction) }

    @Before
    fun start() {
        server = CommunityServer.start()
        server.configureApp()
        Community.token = "session-token"
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        // The socket is dropped before the server stops, so the next test's connect starts from no
        // connection.
        SocketManager.disconnect()
        server.stop()
        Community.baseUrl = null
        Community.socketUrl = null
        Community.token = null
    }

    @Test
    fun openAChannelAndReadItsMessages() = runBlocking {
        // The feed below is expected to hold exactly this one message, authored by the member the
        // server attaches (first name Asha).
        server.addMessage("c1", "Welcome to the course!")
        val channels = ChannelsRepository.getChannels("e1") as NetworkResponse.SuccessBody
        // general and announcements are the channels the server serves for entity e1, in that
        // order.
        assertEquals(listOf("general", "announcements"), channels.bodyValue!!.channels!!.map { it.slug })
        val feed = ChannelsRepository.getChannelMessages("e1", "c1", null, null) as NetworkResponse.SuccessBody
        assertEquals("Welcome to the course!", feed.bodyValue!!.messages!!.single().text)
        assertEquals("Asha", feed.bodyValue!!.messages!!.single().member!!.firstName)
    }

    @Test
    fun aSentMessageComesBackLiveAndCanBeReactedTo() {
        SocketManager.connect()
        // connect returns before the socket is open, so isConnected is polled every 20 ms for up
        // to 5000 ms before sending.
        val deadline = System.currentTimeMillis() + 5000
        while (!SocketManager.isConnected && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(SocketManager.isConnected)
        // The message is not read from the send result; it has to come back from the server as a
        // MessageModel event.
        assertTrue(SocketManager.sendMessage("c1", "hello @asha"))
        val message = events.poll(5, TimeUnit.SECONDS) as MessageModel
        assertEquals("hello @asha", message.text)
        assertEquals("c1", message.channelUuid)
        // The reaction targets the uuid the server gave the echoed message, and its echo is
        // checked to point back at it.
        assertTrue(SocketManager.addReaction("c1", message.uuid!!, "like"))
        val reaction = events.poll(5, TimeUnit.SECONDS) as Reaction
        assertEquals(message.uuid, reaction.messageUuid)
        assertTrue(reaction.isAdded)
    }

    @Test
    fun reportingAMessageReachesTheServer() = runBlocking {
        // addMessage returns the stored message as a JSON object, whose uuid identifies it in the
        // report path.
        val message = server.addMessage("c1", "buy cheap followers")
        val answer = ChannelsRepository.reportMessage("e1", "c1", message.get("uuid").asString, ReportMessageOrUser(reasonId = 1, description = "1"))
        assertTrue(answer is NetworkResponse.SuccessBody)
        assertEquals(1, server.reports.size)
        // server.reports keeps one entry per report request, with the path it was sent to.
        assertTrue(server.reports.single().get("path").asString.endsWith("/report"))
    }

    @Test
    fun withoutASessionTheServerRefuses() = runBlocking {
        // With no token the server answers 401, which reaches the caller as ApiError carrying that
        // code.
        Community.token = null
        val answer = ChannelsRepository.getChannels("e1")
        assertTrue(answer is NetworkResponse.ApiError)
        assertEquals(401, (answer as NetworkResponse.ApiError).code)
    }
}
