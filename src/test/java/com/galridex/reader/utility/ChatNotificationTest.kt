package com.galridex.reader.utility

import android.content.Intent
import com.community.activities.MessageActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.activity.CommunityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A tapped chat notification opens home, which hands the message's payload on to the community chat (J-G2-15). */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationTest {

    @get:Rule
    val fixture = LoggedInSession()

    @Before
    fun setUp() {
        fixture.goOnline()
    }

    @Test
    fun aTappedChatNotificationOpensTheChatWithItsPayload() {
        val tap = Intent(fixture.app, HomeActivity::class.java).putExtra("GO_TO_TAB", "COMMUNITY_CHAT")
            .putExtra("channelId", "ch-physics").putExtra("category", "channelMessage")
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        val chat = if (fixture.session.isOrgCommunityEnabled) MessageActivity::class.java else CommunityActivity::class.java
        var opened: Intent? = null
        fixture.waitFor("the chat", Duration.ofMillis(50)) {
            opened = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == chat.name }
            opened != null
        }
        assertTrue(opened!!.getBooleanExtra("IS_NOTIFICATION", false))
        assertEquals("ch-physics", opened!!.getStringExtra("channelId"))
    }
}
