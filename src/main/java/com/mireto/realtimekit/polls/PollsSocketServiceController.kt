/*
 * Runs polls over the socket service. subscribeToEvents must be called for live create and update
 * events to arrive. Each event payload is decoded with the generated ADAPTER, turned into a Poll
 * by buildPoll and upserted into the controller's list. Votes and new polls go out as encoded
 * one-way sends. loadPolls fetches the existing polls with a single request and uses the same
 * buildPoll conversion.
 */
package com.mireto.realtimekit.polls

import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SocketRequestClient
import app.permissions.PollPermissions
import socket.polls.CreatePollRequest
import socket.polls.GetPollsResponse
import socket.polls.PollEventMessage
import socket.polls.PollInfo
import socket.polls.VotePollRequest
import kotlin.coroutines.cancellation.CancellationException

class PollsSocketServiceController(
    permissions: PollPermissions,
    private val socket: SocketRequestClient,
) : PollsController(permissions) {

    /**
     * Inner class, so it can call the controller's buildPoll and upsertPoll directly.
     */
    private inner class PollsSocketListener : SocketDataListener {
        override fun onData(event: Int, requestId: String?, payload: ByteArray?) {
            if (payload == null) {
                RtkLogger.error("PollsSocketServiceController::socketEvent $event::received payload is null")
                return
            }
            // Any other event id is ignored. Only these two ids are registered in
            // subscribeToEvents.
            if (event == PollSocketCommand.CREATE_POLL.id || event == PollSocketCommand.UPDATE_POLL.id) {
                RtkLogger.warn("RealtimeKitPolls::onEvent::event $event")
                val data = PollEventMessage.ADAPTER.decode(payload).poll
                // A message that carries no poll is dropped without logging.
                if (data != null) {
                    val poll = buildPoll(data)
                    // Passes true here, while loadPolls passes false for the same upsert.
                    upsertPoll(poll, true)
                }
            }
        }
    }

    private val socketListener = PollsSocketListener()

    override fun subscribeToEvents() {
        RtkLogger.warn("RealtimeKitPolls::using socket-service polls::")

        // One listener instance serves both event ids and tells them apart by the event argument.
        socket.addDataListener(PollSocketCommand.CREATE_POLL.id, socketListener)
        socket.addDataListener(PollSocketCommand.UPDATE_POLL.id, socketListener)
    }

    override suspend fun sendVote(poll: Poll, pollOption: PollOption) {
        RtkLogger.warn("RealtimeKitPolls::sendVote::")
        val body =
            VotePollRequest(poll.id, poll.options.indexOf(pollOption))
        socket.send(
            eventId = PollSocketCommand.VOTE_POLL.id,
            payload = VotePollRequest.ADAPTER.encode(body),
        )
    }

    override suspend fun sendPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean,
    ) {
        RtkLogger.warn("RealtimeKitPolls::sendPoll::")
        val body = CreatePollRequest(question, options, anonymous)
        socket.send(
            eventId = PollSocketCommand.CREATE_POLL.id,
            payload = CreatePollRequest.ADAPTER.encode(body),
        )
    }

    override suspend fun loadPolls() {
        RtkLogger.debug("RealtimeKitPolls::loadPolls::")

        try {
            val payload = socket.request(
                eventId = PollSocketCommand.GET_POLLS.id,
                payload = null,
            )
            // A response that is not a ByteArray, such as null, leaves the polls unchanged and
            // notifies no one.
            if (payload is ByteArray) {
                val polls = GetPollsResponse.ADAPTER.decode(payload).polls
                for (poll in polls) {
                    val newPoll = buildPoll(poll)
                    upsertPoll(newPoll, false)
                }
                // this.polls is the controller's merged list, not the decoded batch. Listeners get
                // one notification after all upserts, and only when the list is non-empty.
                if (!this.polls.isEmpty()) {
                    notifyListeners { it.onPollsLoaded(this.polls) }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being logged
            // as a load failure.
            throw e
        } catch (e: Exception) {
            // Request or decode errors are only logged, and any polls already upserted stay in
            // place.
            RtkLogger.error("RealtimeKitPolls::loadPolls::failed ${e.message}")
        }
    }

    /**
     * A missing count becomes 0. The voted list collects the createdBy of every vote across all
     * options in order. For example, A voted by u1 and B voted by u2 gives voted = [u1, u2].
     */
    private fun buildPoll(data: PollInfo): Poll {
        val options = mutableListOf<PollOption>()
        val voted = mutableListOf<String>()
        for (optionData in data.options) {
            val votes = mutableListOf<PollVote>()
            val option = PollOption(
                text = optionData.text,
                votes = votes,
                count = optionData.count?.toInt() ?: 0,
            )
            for (vote in optionData.votes) {
                votes.add(
                    PollVote(
                        createdBy = vote.createdBy,
                        name = vote.name,
                    ),
                )
                voted.add(vote.createdBy)
            }
            options.add(option)
        }
        // voted.toList() gives the Poll a separate read-only list of the collected ids.
        return Poll(
            id = data.id,
            question = data.question,
            anonymous = data.anonymous,
            hideVotes = data.hideVotes,
            createdBy = data.createdBy,
            options = options,
            voted = voted.toList(),
        )
    }
}
