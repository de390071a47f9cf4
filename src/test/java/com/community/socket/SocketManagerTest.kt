/*
 * Feeds raw frame strings straight to SocketManager.onFrame, with no connection open, and checks
 * what reaches the default EventBus. In each frame, the event field picks which model is posted
 * and the data field fills it. Frames with an unknown event or text that is not JSON post nothing.
 * Default @Subscribe methods run on the posting thread, so received is filled before onFrame
 * returns and can be checked at once.
 */
package com.community.socket

import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.SocketManager

/** Incoming socket frames reach the chat screen as EventBus events (new message, reaction, deletion). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocketManagerTest {
    /**
     * Holds events in arrival order, so the indexes below match the order the frames were fed.
     */
    private val received = mutableListOf<Any>()

    @Subscribe
    fun onMessage(message: MessageModel) { received.add(message) }

    @Subscribe
    fun onReaction(reaction: Reaction) { received.add(reaction) }

    @Subscribe
    fun onDeleted(deleted: MessageDeleted) { received.add(deleted) }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun framesArePostedAsTheirModels() {
        SocketManager.onFrame("""{"event":"message","data":{"uuid":"m1","channelUuid":"c1","text":"hi"}}""")
        SocketManager.onFrame("""{"event":"reaction","data":{"messageUuid":"m1","type":"like","isAdded":true}}""")
        SocketManager.onFrame("""{"event":"message_deleted","data":{"uuid":"m1"}}""")
        assertEquals(3, received.size)
        assertEquals("hi", (received[0] as MessageModel).text)
        assertTrue((received[1] as Reaction).isAdded)
        assertEquals("m1", (received[2] as MessageDeleted).uuid)
    }

    @Test
    fun unknownOrBrokenFramesAreIgnored() {
        // typing is well-formed JSON with an event this class does not subscribe to a model for;
        // the second frame does not parse at all.
        SocketManager.onFrame("""{"event":"typing","data":{"uuid":"x"}}""")
        SocketManager.onFrame("not json")
        assertTrue(received.isEmpty())
    }

    @Test
    fun sendingWithoutAConnectionReportsFailure() {
        // With no connect call, sendMessage reports false instead of throwing.
        assertEquals(false, SocketManager.sendMessage("c1", "hello"))
    }
}
