/*
 * Public entry point for polls. create and vote check their input right away and return a
 * PollError, or null once the work is queued on a single-threaded coroutine scope for the
 * controller. The poll list is read live from the controller. getEmitter hands the controller back
 * as the emitter for listeners registered here. parsePoll rebuilds a Poll from the map form that
 * pollMaps produces.
 */
package com.mireto.realtimekit.polls

import com.mireto.realtimekit.events.ListenerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

class RtkPolls(private val pollsController: PollsController) : ListenerRegistry<PollsEventListener>() {

    /**
     * One shared thread, so launched create and vote calls run one at a time in launch order.
     */
    private val scope = CoroutineScope(pollDispatcher)

    /**
     * Holds the same object as pollsController.
     */
    private val controller = pollsController

    override fun getEmitter(): PollsController {
        return controller
    }

    val polls: List<Poll>
        get() {
            return pollsController.polls
        }

    /**
     * Builds a new list of maps on every read.
     */
    val pollMaps: List<Map<String, Any>>
        get() {
            return polls.map { it.toMap() }
        }


    private fun noOp() { }

    companion object {
        /**
         * Lives in the companion, so every RtkPolls instance shares this one thread.
         */
        private val pollDispatcher = newSingleThreadContext("RealtimeKitPoll")

        /**
         * Uses unchecked casts, so a missing key or a value of the wrong type throws instead of
         * yielding a partial Poll.
         */
        fun parsePoll(pollMessage: Map<String, Any>): Poll {
            val options = (pollMessage["options"] as List<Map<String, Any>>).map { PollOption.fromMap(it) }
            return Poll(
                id = pollMessage["id"] as String,
                question = pollMessage["question"] as String,
                anonymous = pollMessage["anonymous"] as Boolean,
                hideVotes = pollMessage["hideVotes"] as Boolean,
                createdBy = pollMessage["createdBy"] as String,
                options = options,
                voted = pollMessage["voted"] as List<String>
            )
        }
    }

    fun create(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean
    ) : PollError? {

        // Checks run in a fixed order and the first failure wins. For example, a blank question
        // with one option returns QuestionIsEmpty, not MinimumOptionRequired.
        if (!pollsController.permissions.canCreate) {
            return PollError.CreatePollNotAllowed()
        }
        if (question.isBlank()) {
            return PollError.QuestionIsEmpty()
        }
        if (options.size < 2) {
            return PollError.MinimumOptionRequired()
        }
        if (!options.none { it.isBlank() }) {
            return PollError.OptionIsEmpty()
        }
        // null is returned before the poll is created, so failures inside the launched call never
        // reach the caller.
        scope.launch {
            pollsController.createPoll(
                question = question,
                options = options,
                anonymous = anonymous,
                hideVotes = hideVotes
            )
        }
        return null
    }

    fun vote(
        pollId: String,
        pollOption: PollOption,
    ) : PollError? {
        if (!pollsController.permissions.canVote) {
            return PollError.VotePollNotAllowed()
        }
        // The id is looked up in the controller's current list. pollOption itself is not checked
        // against that poll.
        val poll = pollsController.polls.find { pollId == it.id }
        if (poll == null) {
            return PollError.InvalidPollId()
        }
        scope.launch {
            pollsController.votePoll(poll, pollOption)
        }
        return null
    }

}
