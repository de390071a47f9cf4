/*
 * Tests RtkPolls over a PollsController subclass that records outgoing sends as strings and takes
 * incoming polls through upsertPoll. Create and vote return null on success and a PollError
 * otherwise. Successful sends run asynchronously, so tests wait on a latch before reading what was
 * sent. The last two tests deliver polls while a handler calls release on another thread or
 * re-enters receive.
 */
package com.mireto.realtimekit.polls

import app.permissions.PollPermissions
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RtkPollsTest {
    /** Records what the polls module hands to its transport instead of using a socket. */
    private class RecordingPollsController(permissions: PollPermissions) : PollsController(permissions) {
        /**
         * A thread-safe list, because the suspending sends may run off the test thread.
         */
        val sent = CopyOnWriteArrayList<String>()
        /**
         * A count of one: the first send releases the wait, and later sends do not change it.
         */
        val sentLatch = CountDownLatch(1)

        /**
         * Empty, so no polls arrive except those passed to receive.
         */
        override fun subscribeToEvents() {}

        override suspend fun sendVote(poll: Poll, pollOption: PollOption) {
            sent.add("vote:${poll.id}:${pollOption.text}")
            sentLatch.countDown()
        }

        override suspend fun sendPoll(question: String, options: List<String>, anonymous: Boolean, hideVotes: Boolean) {
            sent.add("poll:$question:${options.joinToString("|")}")
            sentLatch.countDown()
        }

        override suspend fun loadPolls() {}

        /**
         * Feeds a poll through the same upsert path that incoming polls take, which notifies the
         * listeners.
         */
        fun receive(poll: Poll) = upsertPoll(poll, true)
    }

    /**
     * Shared fixture: one vote for Yes from u2, with u2 listed as having voted.
     */
    private val poll = Poll(
        id = "poll-1",
        question = "Lunch?",
        anonymous = false,
        hideVotes = false,
        createdBy = "u1",
        options = listOf(PollOption("Yes", listOf(PollVote("u2", "Bea")), 1), PollOption("No", emptyList(), 0)),
        voted = listOf("u2"),
    )

    @Test
    fun createSendsAValidPollToTheTransport() {
        val controller = RecordingPollsController(PollPermissions(canCreate = true, canVote = true, canView = true))

        // Null means the poll was accepted; the send happens later, hence the latch.
        assertNull(RtkPolls(controller).create("Lunch?", listOf("Yes", "No"), anonymous = false, hideVotes = false))

        assertTrue(controller.sentLatch.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("poll:Lunch?:Yes|No"), controller.sent)
    }

    @Test
    fun createIsRefusedByPermissionAndByContent() {
        val denied = RtkPolls(RecordingPollsController(PollPermissions(canCreate = false, canVote = true, canView = true)))
        // Permission is checked first: the content here is valid, yet creation is refused.
        assertTrue(denied.create("Q", listOf("a", "b"), false, false) is PollError.CreatePollNotAllowed)

        val polls = RtkPolls(RecordingPollsController(PollPermissions(canCreate = true, canVote = true, canView = true)))
        // A whitespace-only question counts as empty.
        assertTrue(polls.create("  ", listOf("a", "b"), false, false) is PollError.QuestionIsEmpty)
        assertTrue(polls.create("Q", listOf("a"), false, false) is PollError.MinimumOptionRequired)
        assertTrue(polls.create("Q", listOf("a", " "), false, false) is PollError.OptionIsEmpty)
        assertEquals(
            "MinimumOptionRequired(code=5004, message=Poll must contain the options/choices greater than 2)",
            polls.create("Q", listOf("a"), false, false).toString(),
        )
    }

    @Test
    fun voteGoesOnlyToAKnownPollAndWithPermission() {
        val controller = RecordingPollsController(PollPermissions(canCreate = false, canVote = true, canView = true))
        val polls = RtkPolls(controller)

        assertTrue(polls.vote("missing", poll.options[0]) is PollError.InvalidPollId)

        controller.receive(poll)
        // Once the poll has been received, the vote is accepted and the option's text reaches the
        // transport.
        assertNull(polls.vote("poll-1", poll.options[1]))
        assertTrue(controller.sentLatch.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("vote:poll-1:No"), controller.sent)

        // This controller never received poll-1, yet the error is VotePollNotAllowed, so the
        // permission check comes before the id lookup.
        val noVote = RtkPolls(RecordingPollsController(PollPermissions(canCreate = true, canVote = false, canView = true)))
        assertTrue(noVote.vote("poll-1", poll.options[0]) is PollError.VotePollNotAllowed)
    }

    @Test
    fun receivedPollsAreListedUpdatedInPlaceAndReadBackFromTheirMaps() {
        val controller = RecordingPollsController(PollPermissions(canCreate = true, canVote = true, canView = true))
        val created = CopyOnWriteArrayList<String>()
        val updated = CopyOnWriteArrayList<String>()
        val polls = RtkPolls(controller)
        polls.addListener(object : PollsEventListener {
            override fun onPollCreated(poll: Poll) { created.add(poll.id) }
            override fun onPollUpdated(poll: Poll) { updated.add(poll.id) }
        })

        controller.receive(poll)
        val voted = poll.copy(voted = listOf("u2", "u3"))
        // The same id a second time replaces the list entry instead of adding one, and listeners
        // see one create followed by one update.
        controller.receive(voted)

        assertEquals(listOf(voted), polls.polls)
        assertEquals(listOf("poll-1"), created)
        assertEquals(listOf("poll-1"), updated)
        // The map form of the stored poll parses back to an equal poll.
        assertEquals(voted, RtkPolls.parsePoll(polls.pollMaps.single()))
    }

    @Test
    fun releasingWhileAPollIsDeliveredLetsTheDeliveryFinish() {
        val controller = RecordingPollsController(PollPermissions(canCreate = true, canVote = true, canView = true))
        val created = CopyOnWriteArrayList<String>()
        controller.addListener(object : PollsEventListener {
            // The meeting is left on another thread while this poll is being delivered.
            override fun onPollCreated(poll: Poll) { Thread { controller.release() }.apply { start(); join() } }
        })
        controller.addListener(object : PollsEventListener {
            override fun onPollCreated(poll: Poll) { created.add(poll.id) }
        })

        // The first listener blocks until release finishes on another thread, so if release waited
        // for this delivery to end, the join would never return. The second listener still
        // receiving the poll shows that the delivery completes after release.
        controller.receive(poll)

        assertEquals(listOf("poll-1"), created)
    }

    /**
     * The timeout turns a deadlock in the nested receive into a failure instead of a hang.
     */
    @Test(timeout = 10_000)
    fun aListenerThatNotifiesFromItsHandlerIsNotBlocked() {
        val controller = RecordingPollsController(PollPermissions(canCreate = true, canVote = true, canView = true))
        val updated = CopyOnWriteArrayList<String>()
        controller.addListener(object : PollsEventListener {
            // The poll's first vote is known by the time it is delivered.
            override fun onPollCreated(poll: Poll) { controller.receive(poll.copy(voted = listOf("u2", "u3"))) }
            override fun onPollUpdated(poll: Poll) { updated.add(poll.id) }
        })

        // The handler re-enters receive on the same thread with an updated copy, which must arrive
        // as exactly one update.
        controller.receive(poll)

        assertEquals(listOf("poll-1"), updated)
    }
}
