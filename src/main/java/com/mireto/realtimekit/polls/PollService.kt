/*
 * Poll operations: create, vote, fetch, read the current polls, and init and release around their
 * use.
 */
package com.mireto.realtimekit.polls



interface PollService {
    suspend fun createPoll(question: String, options: List<String>, anonymous: Boolean, hideVotes: Boolean)

    suspend fun fetchPolls()

    val polls: List<Poll>

    fun init()

    fun release()

    suspend fun votePoll(poll: Poll, pollOption: PollOption)
}
