/*
 * Checks what MessageAdapter.decorateMessage sets on single messages and where the adapter places
 * a loading row among submitted messages. Each test builds a fresh adapter over an empty list,
 * from an activity that Robolectric creates without driving its lifecycle. The blocked-users list
 * is optional.
 */
package com.message.community.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.fragments.MessageFragment
import com.galridex.reader.community.BlockedUser
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import com.galridex.reader.models.BlockedUsersList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

/** The rules MessageAdapter applies to each message before it is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageAdapterTest {

    private fun adapter(blocked: BlockedUsersList?): MessageAdapter {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // A null blocked list is accepted; the reaction and loader tests rely on that.
        return MessageAdapter(activity, MessageFragment(), arrayListOf(), blocked)
    }

    @Test
    fun messagesOfBlockedUsersAreMarkedBlocked() {
        val blocked = BlockedUsersList().apply { add(BlockedUser(uuid = "u1", name = "Ann")) }
        val adapter = adapter(blocked)
        // Blocking matches the member id of the message against the BlockedUser uuid, so only the
        // message from u1 is marked.
        val fromBlocked = adapter.decorateMessage(MessageModel(uuid = "m1", member = Member(id = "u1")))
        val fromOther = adapter.decorateMessage(MessageModel(uuid = "m2", member = Member(id = "u2")))
        assertTrue(fromBlocked.isBlocked)
        assertFalse(fromOther.isBlocked)
    }

    @Test
    fun reactionsShowOnlyUpToTenKinds() {
        val adapter = adapter(null)
        val ten = arrayListOf<Reaction>().apply { repeat(10) { add(Reaction(type = "t$it")) } }
        val eleven = arrayListOf<Reaction>().apply { repeat(11) { add(Reaction(type = "t$it")) } }
        // Ten reaction kinds still show, while eleven hide them all, so the limit of ten is
        // inclusive.
        assertTrue(adapter.decorateMessage(MessageModel(uuid = "a", reactions = ten)).showReactions)
        assertFalse(adapter.decorateMessage(MessageModel(uuid = "b", reactions = eleven)).showReactions)
    }

    @Test
    fun theLoaderAddedAtTheEndIsAnnouncedAtItsOwnPlace() {
        val adapter = adapter(null)
        adapter.submitMessages(listOf(MessageModel(uuid = "m1"), MessageModel(uuid = "m2")))
        var inserted = -1
        // The observer is registered after submitMessages, so only insertions made by adding the
        // loader set inserted, and the last such call wins.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted = positionStart }
        })
        adapter.addLoadingFooterTop()
        assertEquals(adapter.messageList.indexOfFirst { it.isLoader }, inserted)
    }

    @Test
    fun aLoaderAtOneEndLeavesTheMessageAtTheOtherEndAMessageRow() {
        val adapter = adapter(null)
        adapter.submitMessages(listOf(MessageModel(uuid = "m1"), MessageModel(uuid = "m2")))
        adapter.addLoadingFooterBottom()
        // Two messages plus the loader give three rows; view type 1 is expected only at index 0,
        // and type 0 at indices 1 and 2.
        assertEquals(listOf(1, 0, 0), adapter.messageList.indices.map { adapter.getItemViewType(it) })
    }
}
