/*
 * Keeps the local list of waiting remote participants and turns host actions and peer updates into
 * list changes plus listener events. The public accept and reject methods check the host's accept
 * permission and hand the server-side work to the subclass hooks. Only when a hook succeeds do
 * they drop the participant from the list and notify listeners. Subclasses report incoming peers
 * through addParticipant, and admissions or departures through the two remove helpers.
 */
package com.mireto.realtimekit.waitingroom

import com.mireto.realtimekit.ParticipantFlags
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.CoroutineScope

/**
 * An abstract base class that is intended to be used as a foundation for
 * classes that manage participants in a waiting room or waitlist scenario within
 * a communication session.
 *
 * It defines essential operations for managing and interacting with
 * participants in a waiting room. It handles functionalities like adding,
 * accepting, and rejecting participants, providing control over the waitlist dynamics.
 */
abstract class WaitlistController internal constructor(
  protected val selfParticipant: RtkSelfParticipant,
  protected val scope: CoroutineScope,
  private val participantController: ParticipantController,
  private val hostController: MediaControls,
) : EventEmitter<WaitlistEventListener>(), WaitingRoom, RoomEventListener {
  protected val selfPermissions = selfParticipant.permissions
  override val participants = arrayListOf<RtkRemoteParticipant>()

  /**
   * Every waitlist event goes first to this controller's own listeners. It is then repeated to the
   * participant controller as onParticipantsChanged with a new RtkParticipants built from this
   * controller, so participant-list observers refresh on any waitlist change.
   */
  override fun emitEvent(event: (WaitlistEventListener) -> Unit) {
    super.emitEvent(event)
    participantController.emitEvent {
      it.onParticipantsChanged(RtkParticipants(participantController, hostController, this))
    }
  }

  override suspend fun acceptAllWaitingRequests() {
    // Without host accept permission the call is logged and ignored: nothing is sent and the list
    // stays as it is.
    if (!selfPermissions.host.canAcceptRequests) {
      RtkLogger.info("WaitlistController::acceptAllWaitingRequests::self cannot accept requests")
      return
    }

    if (participants.isEmpty()) {
      RtkLogger.warn("WaitlistController::acceptAllWaitingRequests::waiting room empty")
      return
    }

    // acceptAllRequest gets a copy, so the hook sees a fixed set even if the live list changes
    // while it suspends.
    val participantsToAcceptRequest = participants.toList()
    // On failure the list is untouched. On success, only the participants the hook returns are
    // removed, each with its own accepted event, so a return of 2 out of 3 leaves the third one
    // waiting.
    when (val result = acceptAllRequest(participantsToAcceptRequest)) {
      is Result.Failure -> RtkLogger.errorWithException("WaitlistController::acceptAllWaitingRequests", result.value)
      is Result.Success -> result.value.forEach {
        participants.remove(it)
        emitEvent { listener -> listener.onParticipantAccepted(it) }
      }
    }
  }

  override suspend fun acceptWaitlistedRequest(participant: RtkRemoteParticipant) {
    if (!selfPermissions.host.canAcceptRequests) {
      RtkLogger.info("WaitlistController::acceptWaitlistedRequest::self cannot accept request")
      return
    }

    // Removal and the accepted event happen only after the hook succeeds; a failure is logged and
    // leaves the participant waiting.
    val result = acceptRequest(participant)
    if (result is Result.Failure) {
      val exception = result.value
      RtkLogger.errorWithException(
        "WaitlistController::acceptWaitlistedRequest::failed for ${participant.id}",
        exception,
      )
      return
    }
    participants.remove(participant)
    emitEvent { listener -> listener.onParticipantAccepted(participant) }
  }

  override suspend fun rejectWaitlistedRequest(participant: RtkRemoteParticipant) {
    // Rejecting is gated by the same canAcceptRequests permission as accepting.
    if (!selfPermissions.host.canAcceptRequests) {
      RtkLogger.info("WaitlistController::rejectWaitlistedRequest::self cannot reject request")
      return
    }

    val result = rejectRequest(participant)
    if (result is Result.Failure) {
      val exception = result.value
      RtkLogger.errorWithException(
        "WaitlistController::rejectWaitlistedRequest::failed for ${participant.id}",
        exception,
      )
      return
    }
    participants.remove(participant)
    emitEvent { listener -> listener.onParticipantRejected(participant) }
  }

  /**
   * Returns the participants actually accepted; acceptAllWaitingRequests removes exactly those and
   * emits one accepted event for each.
   */
  protected abstract suspend fun acceptAllRequest(
    participants: List<RtkRemoteParticipant>,
  ): Result<List<RtkRemoteParticipant>, Exception>

  protected abstract suspend fun acceptRequest(participant: RtkRemoteParticipant): Result<Unit, Exception>

  protected abstract suspend fun rejectRequest(participant: RtkRemoteParticipant): Result<Unit, Exception>

  protected fun addParticipant(
    id: String,
    userId: String,
    displayName: String,
    picture: String?,
    clientSpecificId: String?,
    customParticipantId: String?,
  ) {
    val remoteParticipant = RtkRemoteParticipant(
      id = id,
      userId = userId,
      name = displayName,
      picture = picture,
      false,
      flags = ParticipantFlags(false, false, false),
      // The caller passes the participant's custom id as clientSpecificId and its preset name last.
      customParticipantId = clientSpecificId,
      presetName = customParticipantId ?: "",
      selfHostPermissions = selfPermissions.host,
      participantController = participantController,
      hostController = hostController,
    )

    // A repeated id is dropped with no event, so the first entry for that id is kept.
    if (participants.none { it.id == remoteParticipant.id }) {
      participants.add(remoteParticipant)
      emitEvent { it.onParticipantAdded(remoteParticipant) }
    }
  }

  protected fun removeAdmittedPeer(peerId: String) {
    // An unknown id returns without an event, so removing the same peer twice has no effect the
    // second time.
    val participant = participants.find { it.id == peerId } ?: return
    participants.remove(participant)

    // An admitted peer is reported as accepted.
    emitEvent { it.onParticipantAccepted(participant) }
  }

  /**
   * Uses the same lookup as removeAdmittedPeer, but the participant is reported as having left
   * rather than as accepted.
   */
  protected fun removeDepartedPeer(peerId: String) {
    val participant = participants.find { it.id == peerId } ?: return
    participants.remove(participant)
    emitEvent { it.onParticipantLeft(participant) }
  }
}
