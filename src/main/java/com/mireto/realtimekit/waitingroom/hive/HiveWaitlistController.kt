/*
 * Keeps a host's view of the waiting room in step with a hive client and tracks this participant's
 * own admission outcome. Host events from the client's flow are collected in the given scope and
 * routed by dispatchEvent. A waitlist update is diffed against the current participants, and a
 * peer who got into the meeting is dropped. A nested subscriber reacts to acceptance or rejection
 * of this participant's own request. Accept and reject calls go to the client as lists of user
 * ids.
 */
package com.mireto.realtimekit.waitingroom.hive

import codec.model.WebSocketJoinRoomModel
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.utils.Result
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import com.mireto.realtimekit.waitingroom.WaitlistController
import com.mireto.realtimekit.waitingroom.WaitlistSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

/**
 * Waitlist controller for the hive.
 */
class HiveWaitlistController(
    private val waitlistHostSocketHandler: WaitingRoomHiveClient,
    private val waitlistSubscription: WaitlistSubscription,
    internalEventsEmitter: EventEmitter<RoomEventListener>,
    selfParticipant: RtkSelfParticipant,
    scope: CoroutineScope,
    participantController: ParticipantController,
    hostController: MediaControls
) : WaitlistController(
    selfParticipant,
    scope,
    participantController,
    hostController,
) {
    /**
     * Receives the outcome of this participant's own waitlist request; each handler sets the
     * status, emits events, then unsubscribes itself from the subscription.
     */
    private inner class WaitlistSubscriber(
        private val selfParticipant: RtkSelfParticipant,
        private val internalEventsEmitter: EventEmitter<RoomEventListener>
    ) : WaitlistSubscription.Subscriber {
        override fun onRejected() {
            RtkLogger.debug("WaitlistController::onWaitingRequestRejected::")
            selfParticipant.waitingRoomStatus = WaitingRoomStatus.REJECTED
            internalEventsEmitter.emitEvent { it.onWaitlistEntryRejected() }
            waitlistSubscription.unsubscribe(this)
        }

        /**
         * Emits the accepted event and then the room-left event, in that order, before detaching.
         */
        override fun onAccepted() {
            RtkLogger.debug("WaitlistController::onWaitingRequestAccepted::")
            selfParticipant.waitingRoomStatus = WaitingRoomStatus.ACCEPTED
            internalEventsEmitter.emitEvent { it.onWaitlistEntryAccepted() }
            internalEventsEmitter.emitEvent { it.onRoomLeft() }
            waitlistSubscription.unsubscribe(this)
        }
    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * order; placed below, subscribe would receive null.
     */
    private val subscriber = WaitlistSubscriber(selfParticipant, internalEventsEmitter)

    init {
        waitlistHostSocketHandler.hostEvents().onEach(::dispatchEvent).launchIn(scope)
        waitlistSubscription.subscribe(subscriber)
    }

    private fun dispatchEvent(event: WaitlistEvent) = when (event) {
        is WaitlistEvent.WaitlistUpdated -> syncWaitlist(event.waitlist)
        is WaitlistEvent.PeerJoinedMeeting -> removeAdmittedPeer(event.peerId)
    }

    /**
     * Diffs by userId: with current participants a and b and an incoming list of b and c, a is
     * removed by its peer id, c is added, and b is left untouched even if its other fields
     * changed.
     */
    private fun syncWaitlist(list: List<WaitlistedParticipant>) {
        val participantsToRemove = participants.associateBy(RtkRemoteParticipant::userId)
        val participantsToAdd = list.associateBy(WaitlistedParticipant::userId)

        participantsToRemove.values.filter { !participantsToAdd.containsKey(it.userId) }.forEach {
            removeDepartedPeer(it.id)
        }

        participantsToAdd.values.filter { !participantsToRemove.containsKey(it.userId) }.forEach {
            addParticipant(
                it.peerId,
                it.userId,
                it.displayName,
                it.picture,
                it.customParticipantId,
                it.presetName
            )
        }
    }

    override fun onWebSocketJoinRoom(
        webSocketJoinRoomModel: WebSocketJoinRoomModel
    ) {
        super.onWebSocketJoinRoom(webSocketJoinRoomModel)

        // Only hosts allowed to accept requests load the waitlist. The fetch runs blocking in the
        // scope's context, so this call returns only after it finishes. Clearing first makes
        // syncWaitlist add every fetched entry. A failure is logged rather than thrown.
        if (selfPermissions.host.canAcceptRequests) {
            runBlocking(scope.coroutineContext) {
                participants.clear()

                try {
                    val list = waitlistHostSocketHandler.getWaitlistedParticipants()

                    syncWaitlist(list)
                } catch (exception: Exception) {
                    RtkLogger.errorWithException("WaitlistController::onRoomJoined::failed to get waitlisted participants", exception)
                }
            }
        }
    }

    override suspend fun acceptAllRequest(
        waitlist: List<RtkRemoteParticipant>
    ): Result<List<RtkRemoteParticipant>, Exception> {
        RtkLogger.debug("WaitlistController::acceptAllWaitingRequestsInternal::")

        // Sends the user ids of the controller's own participants list, not of the waitlist
        // argument, and on success returns the argument unchanged.
        val result = waitlistHostSocketHandler.acceptWaitlistedParticipant(participants.map { it.userId })

        if (result is Result.Failure) {
            return result
        }

        return Result.Success(waitlist)
    }

    override suspend fun acceptRequest(
        candidate: RtkRemoteParticipant
    ): Result<Unit, Exception> = waitlistHostSocketHandler.acceptWaitlistedParticipant(listOf(candidate.userId))

    override suspend fun rejectRequest(
        candidate: RtkRemoteParticipant
    ): Result<Unit, Exception> = waitlistHostSocketHandler.rejectWaitlistedParticipant(listOf(candidate.userId))
}
