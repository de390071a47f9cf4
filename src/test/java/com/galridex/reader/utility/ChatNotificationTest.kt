/*
 * Drives a tapped chat notification end to end. A home screen started with the tab, channel id and
 * category extras must start MessageActivity flagged as coming from a notification. That screen
 * must then show the named channel with the message seeded on the community server. Setup puts the
 * device online and points the app at a started CommunityServer. Teardown disconnects the socket,
 * stops the server and restores the static community URLs, so they do not carry over into later
 * tests.
 */
package com.galridex.reader.utility

import android.content.Intent
import com.community.activities.MessageActivity
import com.galridex.reader.home.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.community.retrofit.RetrofitClient
import com.community.utils.Community
import stubs.community.CommunityServer
import unnamed.SocketManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A tapped chat notification opens home, which hands the message's payload on to the community chat, on the channel it names (J-G2-15). */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationTest {

    @get:Rule
    val fixture = LoggedInSession()

    private lateinit var server: CommunityServer

    @Before
    fun setUp() {
        fixture.goOnline()
        server = CommunityServer.start()
        server.configureApp()
    }

    @After
    fun tearDown() {
        SocketManager.disconnect()
        server.stop()
        RetrofitClient.baseUrl = "https://community-backend.example/api/"
        Community.baseUrl = null
        Community.socketUrl = null
    }

    @Test
    fun aTappedChatNotificationOpensTheChannelItNames() {
        // This is set before openApp so that the organisation record the start loads has community
        // turned on.
        fixture.backend.state.org["orgCommunityEnabled"] = true
        fixture.openApp()
        server.addMessage("c2", "Exam dates are out")
        val tap = Intent(fixture.app, HomeActivity::class.java).putExtra("GO_TO_TAB", "COMMUNITY_CHAT")
            .putExtra("channelId", "c2").putExtra("category", "channelMessage")
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        var opened: Intent? = null
        fixture.waitFor("the chat", Duration.ofMillis(50)) {
            // Drains every activity home has started so far and keeps the first MessageActivity;
            // the sequence ends when nextStartedActivity returns null. Stepping the clock 50 ms
            // per round lets delayed posts run.
            opened = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == MessageActivity::class.java.name }
            opened != null
        }
        assertTrue(opened!!.getBooleanExtra("IS_NOTIFICATION", false))
        // The chat opens on the channel the push names by its id.
        val screen = Robolectric.buildActivity(MessageActivity::class.java, opened).setup().get()
        var chat: com.community.fragments.MessageFragment? = null
        fixture.waitFor("the named channel", Duration.ofMillis(50)) {
            // A resumed fragment with an empty adapter is not yet ready. Waiting for at least one
            // item means the channel's messages have loaded.
            chat = screen.messageFragment?.takeIf { it.isResumed && (it.messageAdapter?.itemCount ?: 0) > 0 }
            chat != null
        }
        // The name comes from the server's record for c2, so this checks that the id was resolved
        // to a channel, not merely passed along.
        assertEquals("announcements", chat!!.channelModel?.name)
        assertEquals(listOf("Exam dates are out"), chat!!.messageAdapter!!.messageList.map { it.text })
        screen.finish()
    }
}
