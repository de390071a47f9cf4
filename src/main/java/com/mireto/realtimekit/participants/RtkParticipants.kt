/*
 * Exposes a meeting's participant lists, grid paging, waiting-room decisions and host actions
 * through one class over three controllers. Reads such as joined, active and the grid state go
 * straight to the participant controller on the calling thread. Commands are queued onto one
 * serial scope and return at once. The pinned and all reads instead block the caller until the
 * scope runs them, so they see the effect of commands queued earlier. Host actions check the local
 * participant's permissions before queuing and report a refusal as a HostError.
 */
package com.mireto.realtimekit.participants

import com.mireto.realtimekit.ParticipantIdentity
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.host.HostError
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.waitingroom.WaitlistController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.permissions.HostPermissions

class RtkParticipants(
    private val participantController: ParticipantController,
    private val hostController: MediaControls,
    private val waitlistController: WaitlistController
) {
    /**
     * All launched work runs one at a time on this serial dispatcher, in the order it was submitted,
     * so page, cache and host requests reach the controllers in call order.
     */
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * Yields null when no entry in a fresh joined snapshot has the controller's active speaker id.
     */
    val activeSpeaker: RtkRemoteParticipant?
        get() = joined.firstOrNull { it.id == participantController.activeSpeakerId }

    val peerCount get() = participantController.joinedParticipants.size

    val joined get() = participantController.joinedParticipants.snapshot()
    val screenshares get() = participantController.screenSharingParticipants
    /**
     * distinctBy keeps the first entry for each id, so a backing list with ids a, b, a becomes a,
     * b.
     */
    val active get() = participantController.activeParticipants.backingList().distinctBy { it.id }

    fun setPage(page: Int) {
        // Negative pages are dropped without a request. No upper bound is checked here, so any
        // page from zero up is passed to the controller.
        if (page < 0) {
            return
        }

        scope.launch {
            participantController.loadParticipantPage(page)
        }
    }

    fun enableCache() {
        scope.launch {
            participantController.enableCache()
        }
    }

    fun disableCache() {
        scope.launch {
            participantController.disableCache()
        }
    }

    // Paging as the grid paginator reads it: isAudioEnabled/isVideoEnabled gate the next/previous
    // buttons and pageCount is the page shown (setPage(pageCount + 1) moves forward).
    val isVideoEnabled get() = participantController.getSelectedPeersState().previousPagePossible
    val isAudioEnabled get() = participantController.getSelectedPeersState().nextPagePossible
    val page get() = participantController.getSelectedPeersState().pageCount
    val pageCount get() = participantController.getSelectedPeersState().currentPageNumber

    val position
        get() = participantController.selfIfReady?.let { if (it.isRecording()) joined.size + 1 else 0 }
            ?: 0

    /**
     * Blocks the caller until the lookup has run on the scope, behind any work already
     * queued there.
     */
    val pinned
        get() = runBlocking {
            withContext(scope.coroutineContext) {
                participantController.findPinnedParticipant()
            }
        }

    val all: List<ParticipantIdentity>
        get() = runBlocking(scope.coroutineContext) {
            participantController.allParticipants
        }

    /**
     * Read anew on each access, so a permission change applies to the next host call.
     */
    private val permissions: HostPermissions
        get() = participantController.selfParticipant.permissions.host

    fun acceptAllWaitingRoomRequests() {
        scope.launch {
            waitlistController.acceptAllWaitingRequests()
        }
    }

    fun acceptWaitingRoomRequest(id: String) {
        scope.launch {
            // The waitlist is read when the queued work runs, not when the call is made. An id
            // that is no longer waiting by then is ignored, with no error.
            val participant = waitlist.firstOrNull { it.id == id } ?: return@launch
            waitlistController.acceptWaitlistedRequest(participant)
        }
    }

    fun rejectWaitingRoomRequest(id: String) {
        scope.launch {
            // Uses the same run-time lookup as accepting, so an unknown id is silently skipped.
            val participant = waitlist.firstOrNull { it.id == id } ?: return@launch
            waitlistController.rejectWaitlistedRequest(participant)
        }
    }

    /**
     * A null result only means the permission check passed and the mute was queued. The outcome of
     * muteAllAudio is never reported back to the caller.
     */
    fun disableAllAudio(): HostError? {
        if (!permissions.canMuteAudio) {
            return HostError.MuteAudioFailedError()
        }

        scope.launch {
            hostController.muteAllAudio(true)
        }

        return null
    }

    val waitlist: List<RtkRemoteParticipant> get() = waitlistController.participants

    fun disableAllVideo(): HostError? {
        if (!permissions.canMuteVideo) {
            return HostError.MuteVideoFailedError()
        }

        scope.launch {
            hostController.muteAllVideo()
        }

        return null
    }

    /**
     * As with the mute calls, refusal is decided synchronously from permissions, and null means
     * the kick was queued.
     */
    fun kickAll(): HostError? {
        if (!permissions.canKickParticipant) {
            return HostError.KickFailedError()
        }

        scope.launch {
            hostController.kickAll()
        }

        return null
    }

    /**
     * Queued behind any earlier commands, with no permission check and no result returned.
     */
    fun broadcastMessage(type: String, payload: Map<String, Any>) {
        scope.launch {
            participantController.broadcastMessage(type, payload)
        }
    }

    private fun toMapList(list: List<RtkMeetingParticipant>) = list.map { it.toMap() }

    /**
     * This blocks the caller while the pinned lookup runs on the scope.
     */
    fun snapshot(): Map<String, Any?> {
        // Each entry calls its getter separately, so the sections may reflect different moments.
        // pinned and activeSpeaker map to null when absent, and hashMapOf keeps no key order.
        return hashMapOf(
            "waitlisted" to toMapList(waitlist),
            "joined" to toMapList(joined),
            "active" to toMapList(active),
            "screenshares" to toMapList(screenshares),
            "pinned" to pinned?.toMap(),
            "activeSpeaker" to activeSpeaker?.toMap(),
            "grid" to participantController.getSelectedPeersState().toMap()
        )
    }
}
