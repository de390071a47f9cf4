package com.mireto.realtimekit.polls

import app.permissions.PollPermissions
import com.mireto.realtimekit.events.EventEmitter

/**
 * Holds the meeting's polls and tells [PollsEventListener]s about them; subclasses carry them over
 * a transport.
 */
abstract class PollsController(val permissions: PollPermissions) : EventEmitter<PollsEventListener>(), PollService {
    private val pollList = ArrayList<Poll>()

    override val polls: List<Poll>
        get() = synchronized(pollList) { pollList.toList() }

    abstract fun subscribeToEvents()

    abstract suspend fun sendVote(poll: Poll, pollOption: PollOption)

    abstract suspend fun sendPoll(question: String, options: List<String>, anonymous: Boolean, hideVotes: Boolean)

    abstract suspend fun loadPolls()

    override suspend fun fetchPolls() = loadPolls()

    override fun init() = subscribeToEvents()

    override fun release() = clearListeners()

    override suspend fun createPoll(question: String, options: List<String>, anonymous: Boolean, hideVotes: Boolean) {
        sendPoll(question, options, anonymous, hideVotes)
    }

    override suspend fun votePoll(poll: Poll, pollOption: PollOption) {
        sendVote(poll, pollOption)
    }

    /**
     * Replaces the poll with the same id, or adds it; with [notify] listeners hear of the update or
     * the new poll.
     */
    protected fun upsertPoll(poll: Poll, notify: Boolean) {
        val existed = synchronized(pollList) {
            val index = pollList.indexOfFirst { it.id == poll.id }
            if (index >= 0) pollList[index] = poll else pollList.add(poll)
            index >= 0
        }
        if (!notify) return
        if (existed) notifyListeners { it.onPollUpdated(poll) } else notifyListeners { it.onPollCreated(poll) }
    }

    protected fun notifyListeners(block: (PollsEventListener) -> Unit) {
        emitEvent { block(it) }
    }
}
