/*
 * Tracks the remote participants of a meeting: who has joined, which of them fill the current
 * video grid page, who is pinned and who is speaking, and reports each change to listeners. Peer
 * details from the room socket are first stored in cachedPeers, and onPeerJoined builds an
 * RtkRemoteParticipant only when such an entry exists, consuming it. Grid pages come from
 * loadParticipantPage or from the debounced updateActiveParticipants; both compare old and new
 * active id sets and hand a GridTransition to the media room client through GridStateTracker.
 * Whole-list events go through emitEvent, while per-participant callbacks go through
 * participantUpdateMulticaster on a separate main scope. selfParticipant and waitlistController
 * are lateinit and must be set before socket events or peer handlers reach this class.
 */
package com.mireto.realtimekit.participants

import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.ParticipantIdentity
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.EventListenerRegistry
import com.mireto.realtimekit.events.EventMulticaster
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.media.MediaRoomClient
import com.mireto.realtimekit.media.MediaRoomController
import com.mireto.realtimekit.media.sfu.SfuPeerPriorities
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.platform.VideoRenderer2
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.socket.handlers.RoomPeerInfo
import com.mireto.realtimekit.socket.handlers.RoomSocketEvent
import com.mireto.realtimekit.socket.handlers.SessionStateHandler
import com.mireto.realtimekit.socket.handlers.SocketRoomEventHandler.Companion.toPeerInfo
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.utils.ReadHeavyMutableList
import com.mireto.realtimekit.utils.WriteHeavyMutableList
import com.mireto.realtimekit.waitingroom.WaitlistController
import com.evtavia.webrtckmp.VideoStreamTrack
import meeting.MeetingType
import app.permissions.ParticipantInfo
import payload.inbound.MeetingPeerFlags
import payload.inbound.MeetingPeerMetadata
import payload.inbound.RecorderType
import payload.inbound.WebSocketConsumerClosedModel
import payload.inbound.WebSocketConsumerResumedModel
import payload.inbound.WebSocketMeetingPeerUser
import payload.inbound.WebSocketPeerLeftModel
import payload.inbound.WebSocketSelectedPeersModel
import payload.inbound.PeerMuteModel
import payload.inbound.WebSocketStageStatus
import codec.model.WebSocketJoinRoomModel
import codec.model.WebSocketRoomStateModel
import socket.room.Peer
import socket.room.StageType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlin.math.ceil

/**
 * Serves callers as a ParticipantManager, emits ParticipantEventListener events and receives room
 * events. Socket handling, page loads and grid transitions run on scope; per-participant listener
 * dispatch runs on subscriptionScope.
 */
class ParticipantController(
    private val participantInfo: ParticipantInfo,
    private val videoUtils: VideoRenderer2?,
    private val hostController: MediaControls,
    private val roomNodeController: MediaRoomClient,
    private val scope: CoroutineScope,
    private val eventRegistry: EventListenerRegistry,
    private val meetingType: MeetingType,
    private val roomSocketHandler: SessionStateHandler,
    private val participantUpdateMulticaster: EventMulticaster<String, ParticipantListener>,
) : ParticipantManager, EventEmitter<ParticipantEventListener>(), RoomEventListener {

    /**
     * Most handlers read this without an initialization check. Only selfIfReady,
     * getSelfParticipantOrNull, the active-speaker collector and the runCatching calls used for
     * pinning tolerate it being unset.
     */
    lateinit var selfParticipant: RtkSelfParticipant

    /**
     * The self participant once it is set, else null.
     */
    val selfIfReady: RtkSelfParticipant?
        get() = if (::selfParticipant.isInitialized) selfParticipant else null
    /**
     * Passed into every RtkParticipants snapshot that emitEvent and notifyPeersChanged build, so
     * it must be set before the first event is emitted.
     */
    lateinit var waitlistController: WaitlistController
    /**
     * Every visible remote participant that has joined. Hidden and recorder peers go to
     * pendingPeers instead, and the self participant is never added. Lookups in this class scan it
     * linearly by id.
     */
    val joinedParticipants = WriteHeavyMutableList<RtkRemoteParticipant>()
    /**
     * Hidden or recorder participants. They are kept out of joinedParticipants and the grid, and
     * onPeerLeft is the only code that reads this list, to drop them.
     */
    private val pendingPeers = ReadHeavyMutableList<RtkRemoteParticipant>()
    /**
     * Participants on the current grid page, rebuilt in id order by processNewPage and
     * applyActiveParticipants. It can hold duplicates, so events pass it through distinctBy on id.
     */
    val activeParticipants = ReadHeavyMutableList<RtkRemoteParticipant>()
    /**
     * Turns a new active id set into a GridTransition and records which peers were queued,
     * activated or removed. peerIds reads its known ids.
     */
    private val activePeerTracker = GridStateTracker()
    /**
     * Priorities set from selected-peer messages. The prioritizedPeerIds order drives grid
     * selection, and the activeSpeaker flow drives speaker events.
     */
    private val sfuPeerPriorities = SfuPeerPriorities()
    /**
     * Used only by dispatchParticipantUpdate, so per-participant callbacks run apart from scope.
     */
    private val subscriptionScope = MainScope()

    // Grid page state
    private var pageState = GridInfo(0, 0, false, false)

    // Selected peers state
    private var selectedPeersState = 0

    // Room peer info cached until the matching peer joins; LinkedHashMap keeps insertion order
    private val cachedPeers = LinkedHashMap<String, RoomPeerInfo>()

    /**
     * Id of the pinned remote peer. A pinned self participant is stored on selfController instead,
     * and this field is not set for it.
     */
    private var pinnedPeerId: String? = null

    // Active speaker tracking
    var activeSpeakerId: String? = null

    // Debounced active participant update
    private var updateJob: Job? = null
    /**
     * Latest ids and resetPages passed to updateActiveParticipants. Later calls overwrite it, and
     * the debounce job reads it once its delay ends.
     */
    private var pendingActiveUpdate: Pair<List<String>, Boolean>? = null

    init {
        // Collection starts on construction and runs on scope.
        subscribeToMeetingRoomEvents()
    }

    private fun subscribeToMeetingRoomEvents() {
        // A JoinRoom event only caches the peer's room info for a later onPeerJoined. A LeaveRoom
        // event goes straight to onPeerLeft.
        roomSocketHandler.roomEvents().onEach { event ->
            when (event) {
                is RoomSocketEvent.JoinRoom -> {
                    val peerInfo = event.peerInfo
                    // Self and peers without a stage status are not cached.
                    // createPeerFromMeetingUser then finds nothing for them, and onPeerJoined
                    // drops them.
                    if (peerInfo.peerId == selfParticipant.id || peerInfo.stageStatus == null) return@onEach
                    // A later JoinRoom for the same peerId replaces the earlier info.
                    cachedPeers[peerInfo.peerId] = peerInfo
                }
                is RoomSocketEvent.LeaveRoom -> {
                    // onPeerLeft ignores self as well; this check skips building the model.
                    if (selfParticipant.id == event.peerId) return@onEach
                    onPeerLeft(WebSocketPeerLeftModel(event.peerId))
                }
            }
        }.launchIn(scope)
        // Ignored until selfParticipant is set. A null or blank id means nobody is speaking.
        sfuPeerPriorities.activeSpeaker.onEach { speakerId ->
            if (!::selfParticipant.isInitialized) return@onEach
            handleActiveSpeakerId(speakerId)
        }.launchIn(scope)
    }

    /**
     * Recomputes pageState from the joined count. In webinars there is always one page with no
     * next or previous page. Callers that pass participantCount keep the current page number and
     * only refresh the counts.
     */
    private fun updateGridPageState(currentPageNumber: Int) {
        val totalParticipantsCount = joinedParticipants.size
        val isLivestream = meetingType == MeetingType.WEBINAR

        // Calculate pageCount, hasNextPage, hasPreviousPage
        val maxActiveParticipants = participantInfo.presetInfo.gridInfo.maxVideoStreams
        // Below maxVideoStreams there is one page; at or above it the count is ceil(n/max)+1.
        // Example: 10 joined with max 4 gives ceil(2.5)+1 = 4 pages, and 4 joined with max 4 gives
        // 2.
        val pageCount = if (totalParticipantsCount >= maxActiveParticipants && !isLivestream) {
            ceil(joinedParticipants.size.toFloat() / maxActiveParticipants).toInt() + 1
        } else {
            1
        }
        // pageCount - 1 is the last 0-based page. With 4 pages, page 2 has a next page and page 3
        // does not.
        val hasNextPage = currentPageNumber < pageCount - 1 && !isLivestream
        val hasPreviousPage = currentPageNumber > 0 && !isLivestream
        val newPageState = pageState.copy(
            pageCount = pageCount,
            currentPageNumber = currentPageNumber,
            nextPagePossible = hasNextPage,
            previousPagePossible = hasPreviousPage,
        )
        // pageState is replaced only when a field differs.
        if (newPageState != pageState) pageState = newPageState
    }

    private fun handleActiveSpeakerId(speakerId: String?) {
        if (speakerId.isNullOrBlank()) {
            onNoActiveSpeaker()
        } else {
            onActiveSpeaker(speakerId)
        }
    }

    private fun onActiveSpeaker(speakerId: String) {
        RtkLogger.debug("ParticipantController::onActiveSpeaker::")
        // Only joined participants can become the speaker. Self, pending or unknown ids leave
        // activeSpeakerId as it was and only log a warning.
        val speakerParticipantInfo = joinedParticipants.find { it.id == speakerId }
        if (speakerParticipantInfo != null) {
            activeSpeakerId = speakerParticipantInfo.id
            // Sent through the overridden emitEvent, so it is subject to its recording check and
            // followed by a participants event.
            emitEvent { it.onSpeakerChanged(speakerParticipantInfo) }
        } else {
            RtkLogger.warn("ParticipantController::onActiveSpeaker::did not find active")
        }
    }

    private fun onNoActiveSpeaker() {
        RtkLogger.debug("ParticipantController::onNoActiveSpeaker::")
        activeSpeakerId = null
        emitEvent { it.onSpeakerChanged(null) }
    }

    /**
     * Handles a room peer list. Hidden peers are skipped. For the others the room info is cached
     * first, because onPeerJoined creates a participant only when cachedPeers holds that peer.
     */
    fun onRoomPeersJoined(peers: List<Peer>) {
        for (peer in peers) {
            if (peer.flags?.hidden_participant != true) {
                // The peer's room info, which onPeerJoined takes the participant from, is the peer itself.
                cachedPeers[peer.peerId] = peer.toPeerInfo()
                // PeerMapper always sets recorder to false. The recorder and hidden flags of the
                // created participant are then taken from the cached room info in
                // createPeerFromMeetingUser.
                onPeerJoined(PeerMapper.toPeerUser(peer))
            }
        }
    }

    /**
     * Unknown ids, including hidden peers held in pendingPeers, only log a warning. The flag is
     * set before notifying, because listeners read isAudioEnabled.
     */
    fun onPeerAudioMuted(webSocketPeerMuteModel: PeerMuteModel) {
        val joinedParticipant = joinedParticipants.find { it.id == webSocketPeerMuteModel.peerId }
        if (joinedParticipant == null) {
            RtkLogger.warn("ParticipantController::onPeerAudioMuted::joinedParticipant with peerId ${webSocketPeerMuteModel.peerId} not found")
            return
        }
        joinedParticipant.setAudioEnabled(false)
        notifyAudioUpdate(joinedParticipant)
    }

    /**
     * Mirror of onPeerAudioMuted, setting the flag to true.
     */
    fun onPeerAudioUnmuted(webSocketPeerMuteModel: PeerMuteModel) {
        val joinedParticipant = joinedParticipants.find { it.id == webSocketPeerMuteModel.peerId }
        if (joinedParticipant == null) {
            RtkLogger.warn("ParticipantController::onPeerAudioUnmuted::joinedParticipant with peerId ${webSocketPeerMuteModel.peerId} not found")
            return
        }
        joinedParticipant.setAudioEnabled(true)
        notifyAudioUpdate(joinedParticipant)
    }

    /**
     * Callbacks run later on subscriptionScope, not inside this call, and reach only listeners
     * registered under this participant's id.
     */
    fun notifyVideoUpdate(participant: RtkMeetingParticipant) = dispatchParticipantUpdate(participant.id) {
        it.onVideoChanged(participant, participant.isVideoEnabled)
        // The video tiles re-attach on onAudioChanged, as notifyParticipantChanged tells them of a peer's video.
        it.onAudioChanged(participant, participant.isVideoEnabled)
    }

    /**
     * Passes the participant's current isAudioEnabled, so set the flag before calling.
     */
    fun notifyAudioUpdate(participant: RtkMeetingParticipant) = dispatchParticipantUpdate(participant.id) {
        it.onAudioChanged(participant, participant.isAudioEnabled)
    }

    /**
     * Reaches only listeners registered under this participant's id.
     */
    fun notifyParticipantUpdated(participant: RtkMeetingParticipant) = dispatchParticipantUpdate(participant.id) {
        it.onScreenShareChanged(participant, participant.isAudioEnabled)
    }

    /**
     * Replaces the active list with the joined participants among peerIds, in peerIds order, then
     * decides what to activate or deactivate. A page change resets the tracker: every new id
     * becomes an activation, and every dropped id becomes a deactivation. On the same page the
     * tracker computes the difference. Ids with no joined participant drop out of the list but
     * stay in newActiveIds.
     */
    private fun processNewPage(
        peerIds: List<String>,
        currentPageNumber: Int,
        previousPageNumber: Int,
    ) {
        val nextPageParticipants = findJoinedParticipants(peerIds)
        // Taken before the list is cleared, for the activation diff and the change check below.
        val oldActiveIds = activeParticipants.snapshot().map { it.id }.toSet()
        val newActiveIds = peerIds.toSet() // Convert peerIds to set once

        if (currentPageNumber > 0) {
            activeParticipants.removeMatching { it.id == selfParticipant.id }
        }
        activeParticipants.clear()
        activeParticipants.addAll(nextPageParticipants)
        // The known ids, read by peerIds, become the requested set, including ids that have no
        // joined participant.
        activePeerTracker.setKnownIds(newActiveIds)

        // Callers pass participantCount, the page number before this load. Example: moving from
        // page 1 to page 2 passes 1 and 2, so the reset branch runs; reloading page 2 passes 2 and
        // 2, so the tracker diff is used.
        val transition = if (previousPageNumber != currentPageNumber) {
            activePeerTracker.reset()
            GridTransition(
                activations = newActiveIds.filter { it != selfParticipant.id }.toSet(),
                deactivations = oldActiveIds.filter { it != selfParticipant.id && !newActiveIds.contains(it) }.toSet(),
            )
        } else {
            activePeerTracker.computeTransition(newActiveIds)
        }

        if (transition.activations.isNotEmpty() || transition.deactivations.isNotEmpty()) {
            // The transition runs in a new coroutine, so page state and events below are updated
            // before any media call finishes.
            scope.launch { executeGridTransition(transition) }
        }

        // Stores currentPageNumber, which participantCount then returns.
        updateGridPageState(currentPageNumber)
        // Only a change in the id set emits. Reordering the same ids does not.
        if (oldActiveIds != newActiveIds) {
            emitEvent { it.onActiveParticipantsChanged(activeParticipants.distinctBy { p -> p.id }) }
        }
    }

    /**
     * Queues every activation and deactivation on the tracker, then handles all deactivations
     * before all activations, making one media room call per peer. When a peer's call fails, the
     * tracker is still told that peer was removed or activated, so the loop moves on to the next
     * peer. CancellationException is rethrown at every level, so the coroutine stops instead of
     * logging.
     */
    private suspend fun executeGridTransition(transition: GridTransition) {
        RtkLogger.debug("ParticipantController::executeGridTransition=${transition.activations}::deactivate=${transition.deactivations}")
        for (peerId in transition.activations) {
            activePeerTracker.queueActivation(peerId)
        }
        for (peerId in transition.deactivations) {
            activePeerTracker.queueDeactivation(peerId)
        }
        try {
            // Self is filtered here as well, because transitions from computeTransition reach this
            // point unfiltered.
            transition.deactivations.filter { it != selfParticipant.id }.forEach { peerId ->
                try {
                    roomNodeController.selectDevice(peerId)
                    val participant = joinedParticipants.find { it.id == peerId }
                    if (participant != null) {
                        videoUtils?.attachVideo(participant)
                    }
                    activePeerTracker.onPeerRemoved(peerId)
                    RtkLogger.debug("ParticipantController::executeGridTransition::deactivated::$peerId")
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    activePeerTracker.onPeerRemoved(peerId)
                }
            }
            transition.activations.filter { it != selfParticipant.id }.forEach { peerId ->
                joinedParticipants.find { it.id == peerId } ?: return@forEach
                try {
                    roomNodeController.removeParticipant(peerId)
                    activePeerTracker.onPeerActivated(peerId)
                    RtkLogger.debug("ParticipantController::executeGridTransition::activated::$peerId")
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    RtkLogger.error("ParticipantController::executeGridTransition::activation_failed::$peerId::${e.message}")
                    activePeerTracker.onPeerActivated(peerId)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            RtkLogger.error("ParticipantController::executeGridTransition::failed::${e.message}")
        }
    }

    /**
     * Applied by the debounce job. Rebuilds activeParticipants from ids in order, skipping ids
     * that are not joined, and refreshes page counts without changing the page number. Emits if
     * the id set changed, then runs the transition in this coroutine instead of launching a new
     * one.
     */
    private suspend fun applyActiveParticipants(ids: List<String>, resetPages: Boolean) {
        val oldActiveIds = activeParticipants.snapshot().map { it.id }.toSet()
        val newActiveIds = ids.toSet()

        activeParticipants.clear()
        ids.forEach { id ->
            val participant = joinedParticipants.find { it.id == id } ?: return@forEach
            activeParticipants.add(participant)
        }
        updateGridPageState(participantCount)
        // Resetting happens before setKnownIds and computeTransition, so a reset transition starts
        // from a cleared tracker.
        if (resetPages) activePeerTracker.reset()
        activePeerTracker.setKnownIds(newActiveIds)
        if (oldActiveIds != newActiveIds) emitEvent {
            it.onActiveParticipantsChanged(
                activeParticipants.distinctBy { p -> p.id },
            )
        }

        val transition = activePeerTracker.computeTransition(newActiveIds)
        // No media calls when the tracker finds nothing to change.
        if (transition.activations.isEmpty() && transition.deactivations.isEmpty()) return
        executeGridTransition(transition)
    }

    /*
     * Logic to find what is the pinned peer
     * */
    fun findPinnedParticipant(): RtkRemoteParticipant? = joinedParticipants.find { it.id == pinnedPeerId }

    /**
     * Keeps peerIds order, skips unknown ids and keeps duplicates.
     */
    private fun findJoinedParticipants(peerIds: List<String>): List<RtkRemoteParticipant> {
        val activePeers = mutableListOf<RtkRemoteParticipant>()
        peerIds.forEach { peerId ->
            val participant = joinedParticipants.find { it.id == peerId } ?: return@forEach
            activePeers.add(participant)
        }
        return activePeers
    }

    /**
     * Fills cachedPeers from the room's current peer list, overwriting entries with the same id. A
     * failure only logs and keeps what was already cached.
     */
    private suspend fun cacheHiveRoomPeersInfo() {
        try {
            roomSocketHandler.getRoomPeersInfo().forEach { roomPeerInfo ->
                cachedPeers[roomPeerInfo.peerId] = roomPeerInfo
            }
        } catch (e: Exception) {
            RtkLogger.warn("ParticipantController::cacheHiveRoomPeersInfo::failed to cache Hive RoomPeersInfo, ${e.message}")
        }
    }

    /**
     * Only clears the renderer's video. Without a renderer it does nothing but log.
     */
    fun enableCache() {
        RtkLogger.debug("ParticipantController::enableCache::")
        videoUtils?.clearVideo()
    }

    /**
     * Only pauses the renderer. Without a renderer it does nothing but log.
     */
    fun disableCache() {
        RtkLogger.debug("ParticipantController::enableCache::")
        videoUtils?.pause()
    }

    fun clearCachedPeers() {
        // Also drops every per-participant listener, not only the cached room info.
        cachedPeers.clear()
        participantUpdateMulticaster.clear()
    }

    // Dispatch per-participant updates without blocking callers.
    fun dispatchParticipantUpdate(participantId: String, updateCallback: (ParticipantListener) -> Unit) {
        // Launched on subscriptionScope, so the caller returns before any listener runs.
        subscriptionScope.launch { participantUpdateMulticaster.dispatch(participantId, updateCallback) }
    }

    private fun clearPinnedPeer() {
        // runCatching makes an unset selfParticipant count as not pinned.
        val isSelfPinned = runCatching { selfParticipant.isPinned }.getOrDefault(false)
        // A pinned self is unpinned on its own, and any stored pinnedPeerId is left unchanged.
        if (isSelfPinned) {
            selfParticipant.selfController.onUnpinned()
            return
        }
        pinnedPeerId?.let { currentPeerId ->
            RtkLogger.debug("ParticipantController::setCurrentPeerAsNotPinned::$currentPeerId")
            // Reads a snapshot, so the lookup does not race with writers of the list.
            val currentPinnedParticipant = joinedParticipants.snapshot().find { it.id == currentPeerId }
            pinnedPeerId = null
            if (currentPinnedParticipant != null) {
                dispatchParticipantUpdate(currentPinnedParticipant.id) { it.onUnpinned(currentPinnedParticipant) }
                emitEvent { it.onParticipantUpdated(currentPinnedParticipant) }
            }
        }
    }

    /**
     * Builds a participant only when cachedPeers holds room info for the user, and removes that
     * entry. A second join for the same id therefore returns null until the info is cached again.
     * Name, picture, flags, custom id, preset and stage come from the cached info and override the
     * socket user's values.
     */
    private fun createPeerFromMeetingUser(meetingPeerUser: WebSocketMeetingPeerUser): RtkRemoteParticipant? {
        if (meetingPeerUser.id == selfParticipant.id) {
            return null
        }
        val meetingMediaPeer = cachedPeers[meetingPeerUser.id] ?: return null
        cachedPeers.remove(meetingPeerUser.id)
        // The cached status is a StageStatus. It is mapped to the socket enum here, and a missing
        // status becomes OFF_STAGE below.
        val stageStatus = meetingMediaPeer.stageStatus?.let { PeerMapper.toParticipantStageStatus(it) }
        val meetingPeerFlags = MeetingPeerFlags(
            hiddenParticipant = meetingMediaPeer.flags?.hiddenParticipant ?: false,
            recorder = meetingMediaPeer.flags?.recorderType == "RECORDER",
        )
        val participantMetadata = meetingPeerUser.participantMetadata.copy(
            presetName = meetingMediaPeer.presetName,
        )
        val updatedUser = meetingPeerUser.copy(
            name = meetingMediaPeer.displayName,
            picture = meetingMediaPeer.displayPictureUrl,
            flags = meetingPeerFlags,
            customParticipantId = meetingMediaPeer.customParticipantId,
            participantMetadata = participantMetadata,
            stageStatus = stageStatus ?: WebSocketStageStatus.OFF_STAGE,
        )
        val participant = WebSocketMeetingPeerUser.toRemoteParticipant(
            updatedUser,
            self = selfParticipant,
            participantController = this,
            hostMediaControls = hostController,
        )
        return participant
    }

    // Internal global listener to notify that someone new has joined
    fun onPeerJoined(meetingPeerUser: WebSocketMeetingPeerUser) {
        if (meetingPeerUser.id == selfParticipant.id) {
            return
        }
        // Without cached room info for the peer, nothing at all happens.
        val newParticipant = createPeerFromMeetingUser(meetingPeerUser) ?: return
        if (newParticipant.flags.hiddenParticipant || newParticipant.flags.recorder) {
            if (newParticipant.id != selfParticipant.id) {
                pendingPeers.add(newParticipant)
                return
            }
        }
        val existingParticipant = joinedParticipants.find { it.id == newParticipant.id }
        if (existingParticipant == null) {
            joinedParticipants.add(newParticipant)
            // If an earlier transition queued this id before the peer joined, the activation
            // happens now.
            if (activePeerTracker.getPendingActivations().contains(newParticipant.id)) {
                scope.launch {
                    try {
                        roomNodeController.removeParticipant(newParticipant.id)
                        activePeerTracker.onPeerActivated(newParticipant.id)
                        RtkLogger.debug("ParticipantController::onPeerJoined::activated_pending_peer::${newParticipant.id}")
                    } catch (e: Exception) {
                        RtkLogger.error("ParticipantController::onPeerJoined::activation_failed::${newParticipant.id}::${e.message}")
                        activePeerTracker.onPeerActivated(newParticipant.id)
                    }
                }
            }
        }
        updateGridPageState(participantCount)
        emitEvent { it.onPeerJoined(newParticipant) }
        when {
            existingParticipant == null -> {
                // participantCount is the current page number. Page 0 is rebuilt from priorities;
                // a later page is reloaded only while it has free slots. Example: with
                // maxVideoStreams 6, 5 active on page 2 reloads page 2, while 6 active leaves it
                // alone.
                val currentPage = participantCount
                when (currentPage) {
                    // Goes through the 100 ms debounce of updateActiveParticipants.
                    0 -> scope.launch { refreshActiveParticipants(resetPages = false) }
                    else -> {
                        when {
                            activeParticipants.size < participantInfo.presetInfo.gridInfo.maxVideoStreams -> {
                                scope.launch {
                                    loadParticipantPage(currentPage)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Acts only on page 0. On later pages the grid is left to loadParticipantPage.
     */
    override suspend fun refreshActiveParticipants(resetPages: Boolean) {
        if (participantCount != 0) return
        val newActiveParticipants = computeActiveParticipantIds()
        updateActiveParticipants(newActiveParticipants, resetPages)
    }

    /**
     * Picks the ids for page 0, up to maxSlots, in this order: eligible peers in SFU priority
     * order, then prioritized ids that are not eligible, then the remaining eligible peers in join
     * order. Eligible means joined, or joined and on stage in webinars. Self is never included.
     */
    private fun computeActiveParticipantIds(): List<String> {
        val baseParticipants = when (meetingType) {
            MeetingType.WEBINAR -> joinedParticipants.filter { it.stageStatus == StageStatus.ON_STAGE }
            else -> joinedParticipants
        }
        val baseIds = baseParticipants.map { it.id }.toSet()

        // A pinned peer that is no longer eligible is unpinned silently, with no event.
        pinnedPeerId?.let { pinnedId ->
            if (!baseIds.contains(pinnedId)) {
                pinnedPeerId = null
            }
        }

        val priorityOrdered = sfuPeerPriorities.prioritizedPeerIds
        // When self is on stage it takes one grid slot, so remote peers get one fewer.
        val maxSlots = when (selfParticipant.stageStatus) {
            StageStatus.ON_STAGE -> participantInfo.presetInfo.gridInfo.maxVideoStreams - 1
            else -> participantInfo.presetInfo.gridInfo.maxVideoStreams
        }

        // toSet keeps first-seen order, so the priority order survives.
        val activePeers = priorityOrdered
            .filter { it != selfParticipant.id && baseIds.contains(it) }
            .toSet()

        val priorityPeers = priorityOrdered
            .filter { it != selfParticipant.id && !baseIds.contains(it) }
            .toSet()

        // Example: max 4, self on stage (3 slots), priorities [b, x, a], joined [a, b, c, d], and
        // x not joined. The first step gives [b, a] and the second adds x, giving [b, a, x]; x is
        // later skipped when participants are looked up.
        val prioritizedIds = mutableListOf<String>().apply {
            addAll(activePeers.take(maxSlots))
            val remaining = maxSlots - size
            if (remaining > 0) {
                addAll(priorityPeers.take(remaining))
            }
            val remainingAfterPriorities = maxSlots - size
            if (remainingAfterPriorities > 0) {
                // Prevents ids already taken from being added twice.
                val alreadyAdded = toSet()
                addAll(
                    baseIds
                        .filter { it != selfParticipant.id && !alreadyAdded.contains(it) }
                        .take(remainingAfterPriorities),
                )
            }
        }

        return prioritizedIds.take(maxSlots)
    }

    /**
     * Runs on the calling thread: its caller, the stage event handler, already runs on scope's
     * single thread. Returns null for an unknown peer or an unchanged status.
     */
    override fun updatePeerStageStatus(peerId: String, updatedStageStatus: StageStatus): ParticipantManager.UpdatePeerStageStatusResult? = runBlocking {
        val joinedParticipant = joinedParticipants.find { it.id == peerId } ?: return@runBlocking null
        val oldStageStatus = joinedParticipant.stageStatus
        // Returns null for an unchanged status, so callers can tell nothing happened.
        if (oldStageStatus == updatedStageStatus) return@runBlocking null
        // Listeners registered for the peer then hear onJoined, and notifyPeersChanged sends a
        // fresh participants snapshot.
        joinedParticipant.stage = updatedStageStatus
        dispatchParticipantUpdate(peerId) { it.onJoined(joinedParticipant) }
        notifyPeersChanged()
        ParticipantManager.UpdatePeerStageStatusResult(
            oldStageStatus = oldStageStatus,
            updatedPeer = joinedParticipant,
        )
    }

    suspend override fun refreshParticipants() {
        // Runs on scope's context. Livestreams skip it. It only fills cachedPeers and creates no
        // participants.
        withContext(scope.coroutineContext) {
            if (this@ParticipantController.meetingType == MeetingType.LIVESTREAM) return@withContext
            cacheHiveRoomPeersInfo()
        }
    }

    /**
     * Each call replaces the pending update and cancels the previous job, so only the last call
     * inside 100 ms is applied. Example: calls with [a] and then [a, b] 40 ms apart apply [a, b]
     * once, about 100 ms after the second call.
     */
    suspend override fun updateActiveParticipants(ids: List<String>, resetPages: Boolean) {
        // Store the latest update, then restart the debounce job
        pendingActiveUpdate = Pair(ids, resetPages)
        updateJob?.cancel()

        updateJob = scope.launch {
            delay(100)
            // Retrieve and process the single debounced update
            pendingActiveUpdate?.let { (ids, resetPages) ->
                applyActiveParticipants(ids, resetPages)
            }
            pendingActiveUpdate = null
        }
    }

    /**
     * Stores each peer's priority on sfuPeerPriorities. Page 0 is rebuilt only when
     * refreshImmediately is true.
     */
    override fun updateActiveParticipantsWithPriorities(peersWithPriority: List<PeerWithPriority>, refreshImmediately: Boolean) {
        peersWithPriority.forEach { peerWithPriority ->
            sfuPeerPriorities.setPriority(peerWithPriority.peerId, peerWithPriority.priority)
        }
        if (refreshImmediately) scope.launch { refreshActiveParticipants(resetPages = false) }
    }

    override fun updatePriorities(entries: List<PeerWithPriority>) {
        // Ignored on any page other than 0.
        if (participantCount != 0) return
        updateActiveParticipantsWithPriorities(entries, refreshImmediately = true)
    }

    /**
     * Calls the base emitter directly, so it skips the recording check and the extra participants
     * event of the override below.
     */
    fun notifyPeersChanged() = super.emitEvent { it.onParticipantsChanged(RtkParticipants(this, hostController, waitlistController)) }

    // Emits nothing until isRecording is set; every event is followed by a participants update
    override fun emitEvent(event: (ParticipantEventListener) -> Unit) {
        if (!selfParticipant.isRecording()) return
        super.emitEvent(event)
        // Each call therefore delivers two callbacks: the specific event, then a fresh
        // participants snapshot.
        super.emitEvent {
            it.onParticipantsChanged(
                RtkParticipants(this, hostController, waitlistController),
            )
        }
    }

    /**
     * Adds every peer in the join-room payload through onPeerJoined, which needs their room info
     * already cached, then restores the server's pin. An empty pin id is ignored. The pin is
     * stored even if that peer has not joined, in which case no pin event fires.
     */
    override fun registerListener(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        if (webSocketJoinRoomModel.peers.isNotEmpty()) {
            webSocketJoinRoomModel.peers.forEach { meetingPeerUser ->
                onPeerJoined(meetingPeerUser)
            }
        }
        webSocketJoinRoomModel.pinnedPeerId?.let { peerId ->
            if (peerId.isNotEmpty()) {
                pinnedPeerId = peerId
                val pinnedParticipant = joinedParticipants.find { it.id == pinnedPeerId }
                if (pinnedParticipant != null) {
                    dispatchParticipantUpdate(pinnedParticipant.id) { it.onPinned(pinnedParticipant) }
                    emitEvent { it.onPinned(pinnedParticipant) }
                }
            }
        }
    }

    /**
     * A pending hidden or recorder peer is only dropped from pendingPeers. A joined peer has its
     * screen share detached, its pin cleared, and is removed from the joined and active lists,
     * after which a grid page is reloaded. Unknown ids and self change nothing.
     */
    fun onPeerLeft(webSocketPeerLeftModel: WebSocketPeerLeftModel) {
        if (webSocketPeerLeftModel.id == selfParticipant.id) {
            return
        }

        val participant = joinedParticipants.find { it.id == webSocketPeerLeftModel.id }
        val wasRemovedFromPending = if (participant == null) {
            pendingPeers.removeMatching { it.id == webSocketPeerLeftModel.id }
        } else {
            false
        }
        // Computed before removal. allParticipantsLeft holds only when the leaver was active while
        // page 0 is shown.
        val isAKnownParticipant = participant != null && activeParticipants.any { it.id == participant.id }
        val allParticipantsLeft = isAKnownParticipant && participantCount == 0
        if (!wasRemovedFromPending && participant != null) {
            // Tells the tracker before any list changes.
            activePeerTracker.onPeerRemoved(webSocketPeerLeftModel.id)

            // Stop screen share if being shared
            if (participant.screenShareTrack != null) {
                videoUtils?.detachVideo(participant)
                emitEvent { it.onVideoStateChanged(participant, false) }
            }

            // Handle pinned peer
            if (pinnedPeerId != null && participant.id == pinnedPeerId) {
                val currentPinnedParticipant = joinedParticipants.find { it.id == pinnedPeerId }
                pinnedPeerId = null

                if (currentPinnedParticipant != null) {
                    dispatchParticipantUpdate(currentPinnedParticipant.id) { it.onLeft(currentPinnedParticipant) }
                }
            }
            // Remove from joined participants
            joinedParticipants.remove(participant)

            videoUtils?.attachVideo(participant)

            // Remove from active
            val wasInActiveParticipants = activeParticipants.removeMatching { it.id == participant.id }

            // Update page state
            updateGridPageState(participantCount)

            // Chooses the page to reload. If the leaver emptied the page and more than one page
            // exists, the previous page loads when on page 2 or later; otherwise page 0 loads.
            // Example: on page 2 of 3 this reloads page 1; on page 1 it reloads page 0.
            if (wasInActiveParticipants) {
                if (activeParticipants.isEmpty()) {
                    // There are no more active participants on the page
                    scope.launch {
                        // Evaluated inside the coroutine, so it reads participantCount and
                        // pageState as they are when it runs.
                        if (participantCount > 1 && pageState.pageCount > 1) {
                            // load the previous page
                            loadParticipantPage(participantCount - 1)
                        } else {
                            // load the first page
                            loadParticipantPage(0)
                        }
                    }
                } else if (participantCount == 1 && joinedParticipants.size < participantInfo.presetInfo.gridInfo.maxVideoStreams) {
                    scope.launch {
                        loadParticipantPage(0)
                    }
                } else {
                    scope.launch {
                        loadParticipantPage(participantCount)
                    }
                }
            } else {
                scope.launch { loadParticipantPage(participantCount) }
            }
            // The active list already dropped the leaver, so the page load tells no change: the grid redraws on this.
            emitEvent { it.onParticipantLeft(participant) }
            // Goes through emitEvent, so each of these two events is followed by its own
            // participants event.
            emitEvent { it.onParticipantUpdated(participant) }
        }
        // On page 0, any departure of a joined peer also rebuilds page 0 from priorities through
        // the debounce, on top of the page load above.
        if (allParticipantsLeft || participant != null && participantCount == 0) {
            scope.launch { refreshActiveParticipants(resetPages = false) }
        }
    }

    override fun unpinParticipant(rtkMeetingParticipant: RtkMeetingParticipant) {
        // Only removes the listeners registered under this id. Pin state and lists are left
        // unchanged.
        participantUpdateMulticaster.removeKey(rtkMeetingParticipant.id)
    }

    override fun replacePeerId(oldPeerId: String, newPeerId: String) {
        // Move the listeners over to the new peer ID
        participantUpdateMulticaster.copyListeners(oldPeerId, newPeerId)
        // Listeners are copied before the old key is removed, so none are lost. Participant lists
        // are not touched.
        participantUpdateMulticaster.removeKey(oldPeerId)
    }

    /**
     * Acts only while selectedPeersState is 0. Selected peers get priorities 1, 2, 3… in list
     * order, and compulsory peers get -1, -2, …. Example: peerIds [a, b] and compulsoryPeers [c]
     * give a=1, b=2, c=-1.
     */
    fun onSelectedPeersUpdated(webSocketSelectedPeersModel: WebSocketSelectedPeersModel) {
        if (selectedPeersState == 0) {
            val selectedPeersWithPriorities = webSocketSelectedPeersModel.peerIds.mapIndexed { index, id ->
                PeerWithPriority(peerId = id, priority = index + 1)
            }.toMutableList()
            val compulsoryPeersWithPriorities =
                webSocketSelectedPeersModel.compulsoryPeers?.mapIndexed { index, id ->
                    PeerWithPriority(peerId = id, priority = -(index + 1))
                } ?: emptyList()
            selectedPeersWithPriorities.addAll(compulsoryPeersWithPriorities)
            // With no selected and no compulsory peers, no priorities change.
            if (selectedPeersWithPriorities.isNotEmpty()) {
                updateActiveParticipantsWithPriorities(selectedPeersWithPriorities)
            }
        }
    }

    /**
     * Sends isVideoEnabled, so set the video flag before calling.
     */
    fun notifyParticipantChanged(participant: RtkMeetingParticipant) {
        dispatchParticipantUpdate(participant.id) {
            it.onAudioChanged(
                participant,
                participant.isVideoEnabled,
            )
        }
    }

    fun onPeerVideoMuted(webSocketConsumerClosedModel: WebSocketConsumerClosedModel) {
        val peerId = webSocketConsumerClosedModel.id
        val joinedParticipant = joinedParticipants.find { it.id == peerId }
        if (joinedParticipant == null) {
            // Unknown ids only log. The flag and the renderer are updated only for joined
            // participants.
            RtkLogger.warn("ParticipantController::onPeerVideoMuted::joinedParticipant with peerId $peerId not found")
            return
        }
        joinedParticipant.setVideoEnabled(false)
        videoUtils?.attachVideo(joinedParticipant)
        notifyParticipantChanged(joinedParticipant)
    }

    /**
     * Unlike muting, this does not call the renderer; only the flag and the listeners are updated.
     */
    fun onPeerVideoUnmuted(webSocketConsumerClosedModel: WebSocketConsumerResumedModel) {
        val joinedParticipant = joinedParticipants.find { it.id == webSocketConsumerClosedModel.id }
        if (joinedParticipant == null) {
            RtkLogger.warn("ParticipantController::onPeerVideoUnmuted::joinedParticipant with peerId ${webSocketConsumerClosedModel.id} not found")
            return
        }
        joinedParticipant.setVideoEnabled(true)
        notifyParticipantChanged(joinedParticipant)
    }

    // Registers a listener for updates of a single participant
    override fun addListener(
        rtkMeetingParticipant: RtkMeetingParticipant,
        rtkParticipantUpdateListener: ParticipantListener,
    ) {
        // Keyed by participant id. replacePeerId moves these listeners when an id changes, and
        // clearCachedPeers drops all of them.
        participantUpdateMulticaster.addListener(key = rtkMeetingParticipant.id, listener = rtkParticipantUpdateListener)
    }

    override fun removeListener(
        rtkMeetingParticipant: RtkMeetingParticipant,
        rtkParticipantUpdateListener: ParticipantListener,
    ) {
        participantUpdateMulticaster.removeListener(key = rtkMeetingParticipant.id, listener = rtkParticipantUpdateListener)
    }

    override fun updateVideoTrack(
        participant: RtkRemoteParticipant,
        videoTrack: VideoStreamTrack,
    ) {
        // The flag and the track are set before listeners are told, so callbacks see the new
        // track.
        participant.setVideoEnabled(true)
        participant.videoTrack = videoTrack
        notifyParticipantChanged(participant)
    }

    // The media of a remote participant stopped on the SFU (consumer closed or paused)
    fun onVideoStopped(participant: RtkRemoteParticipant) {
        participant.setVideoEnabled(false)
        // Cleared together with the flag, so listeners see no track.
        participant.videoTrack = null
        notifyParticipantChanged(participant)
    }

    fun onAudioStopped(participant: RtkRemoteParticipant) {
        participant.setAudioEnabled(false)
        notifyAudioUpdate(participant)
    }

    /**
     * Leaves screenShareTrack as it is, and screenSharingParticipants filters on that track rather
     * than on this flag.
     */
    fun onScreenShareStarted(participant: RtkRemoteParticipant) {
        participant.isScreenShareActive = true
        notifyParticipantChanged(participant)
    }

    fun onScreenShareStopped(participant: RtkRemoteParticipant) {
        // Clearing the track removes the participant from screenSharingParticipants.
        participant.screenShareTrack = null
        participant.isScreenShareActive = false
        notifyParticipantChanged(participant)
    }

    /**
     * Pins a peer, or unpins the current one when [peerId] is null.
     *
     * @param peerId The peer ID of participant to be pinned.
     */
    fun onPinPeer(peerId: String?) {
        RtkLogger.debug("ParticipantController::onPinPeer")
        val target = peerId

        fun finishUnpin() { clearPinnedPeer() }

        if (target == null) {
            finishUnpin()
        } else {
            // A blank id logs and returns without clearing the current pin.
            if (target.isBlank()) {
                RtkLogger.error("ParticipantController::onPinPeer::received blank peerId")
                return
            }
            // Any existing pin is cleared first, so the old peer gets onUnpinned before the new
            // one gets onPinned.
            finishUnpin()
            // An unset selfParticipant counts as not self.
            val isSelf = runCatching { target == selfParticipant.id }.getOrDefault(false)
            if (isSelf) {
                selfParticipant.selfController.onPinned()
                return
            }
            // Stored even if the peer has not joined yet. findPinnedParticipant returns null until
            // it joins.
            pinnedPeerId = target
            val pinnedParticipant = joinedParticipants.find { it.id == pinnedPeerId }
            if (pinnedParticipant != null) {
                dispatchParticipantUpdate(pinnedParticipant.id) { it.onPinned(pinnedParticipant) }
                emitEvent { it.onPinned(pinnedParticipant) }
            }
            // Launched whether or not the peer has joined.
            scope.launch {
                roomNodeController.removeParticipant(target)
            }
        }
    }

    /**
     * Gets the current grid page info.
     */
    override fun getSelectedPeersState(): GridInfo = pageState

    /**
     * Broadcasts a message to all peers in the meeting
     *
     * @param type The message type identifier
     * @param payload The message payload data
     */
    @OptIn(ExperimentalSerializationApi::class)
    suspend override fun broadcastMessage(type: String, payload: Map<String, Any>) {
        RtkLogger.debug("ParticipantController::broadcastMessage::")
        // Each value becomes a JSON primitive. Values of any other type are sent as a string that
        // holds their toString, not rejected. The UInt branch relies on the experimental unsigned
        // JsonPrimitive, which is why this function opts in.
        val jsonPayload = buildJsonObject {
            payload.forEach { (key, value) ->
                put(
                    key,
                    when (value) {
                        is String -> JsonPrimitive(value)
                        is Boolean -> JsonPrimitive(value)
                        is Number -> JsonPrimitive(value)
                        is UInt -> JsonPrimitive(value)
                        else -> JsonPrimitive("not supported format $value")
                    },
                )
            }
        }
        (roomNodeController as MediaRoomController).broadcastMessage(type = type, payload = jsonPayload)
    }

    /**
     * Marks the video off and tells the participant's listeners. The participant stays in every
     * list.
     */
    override fun notifyLeft(participant: RtkRemoteParticipant) {
        participant.setVideoEnabled(false)
        videoUtils?.attachVideo(participant)
        notifyParticipantChanged(participant)
    }

    // Set page for pagination
    // Creates a new page of the active participants, including pinned peers.
    suspend override fun loadParticipantPage(page: Int) {
        RtkLogger.debug("ParticipantController::setPage::$page::current::$participantCount")
        // Negative pages throw. Page 0 uses the priority-based selection. Later pages combine
        // prioritized joined peers, the pinned peer and a slice of all joined peers.
        if (page < 0) {
            throw IllegalArgumentException("page number can't be less than 0")
        } else if (page == 0) {
            val peerIds = computeActiveParticipantIds()
            // participantCount here is still the page shown before this load.
            processNewPage(
                peerIds = peerIds,
                currentPageNumber = page,
                previousPageNumber = participantCount,
            )
        } else {
            val peerPriorityOrder = sfuPeerPriorities.prioritizedPeerIds
            // Prioritized ids that belong to joined participants, in priority order.
            val activePeerIds = peerPriorityOrder.filter { peerId -> joinedParticipants.anyMatch { it.id == peerId } }

            // Add pinned peer if it exists
            val pinnedPeerIds = activePeerIds.filter { it == pinnedPeerId }

            // All joined peer ids, paginated below
            val otherPeerIds = joinedParticipants.map { it.id }
            // Slots left for the slice after the prioritized and pinned ids. A pinned peer that is
            // also prioritized counts twice. Example: max 6 with 2 prioritized peers, one of them
            // pinned, leaves 6-2-1 = 3 per page.
            val maxActiveParticipants = participantInfo.presetInfo.gridInfo.maxVideoStreams - activePeerIds.size - pinnedPeerIds.size

            // Calculate slice positions
            val startIndex = (page - 1) * maxActiveParticipants
            // Page n covers indices (n-1)*slots until n*slots. Example: 3 slots on page 2 gives 3
            // until 6.
            val endIndex = maxActiveParticipants * page

            // Slice the participants for the current page, adjusting endIndex if it exceeds the list size
            val actualEndIndex = if (endIndex > otherPeerIds.size) otherPeerIds.size else endIndex
            // A page past the end slices an empty range, leaving only the prioritized and pinned
            // ids.
            val paginatedParticipants = otherPeerIds.slice(startIndex until actualEndIndex)

            // Combine for final page
            val nextPagePeerIds = activePeerIds + pinnedPeerIds + paginatedParticipants
            // Ids can repeat, since prioritized peers also appear in the slice. activeParticipants
            // keeps the duplicates, and events pass distinctBy.
            processNewPage(
                peerIds = nextPagePeerIds,
                currentPageNumber = page,
                previousPageNumber = participantCount,
            )
        }
    }

    // Returns a VideoView configured to render this peer's video.
    override fun getVideoView(rtkMeetingParticipant: RtkMeetingParticipant): VideoView? {
        // Null when there is no renderer.
        return videoUtils?.createVideoView(rtkMeetingParticipant)
    }

    // Returns a VideoView for this peer's screenshare.
    override fun getScreenShareView(rtkMeetingParticipant: RtkMeetingParticipant): VideoView? {
        val screenShareVideoView = videoUtils?.getOrCreateVideoView(rtkMeetingParticipant)
        return if (screenShareVideoView != null) {
            screenShareVideoView
        } else {
            RtkLogger.error("ParticipantController::getScreenShareView::videoUtils is null")
            return null
        }
    }

    /**
     * Informs global listeners, the participant's own listeners and the event registry. The
     * registry list is filtered by screenShareTrack, so it includes this peer only if its track is
     * already set.
     */
    override fun onPeerScreenShareStarted(participant: RtkRemoteParticipant) {
        participant.isScreenShareActive = true
        emitEvent { it.onVideoStateChanged(participant, true) }
        dispatchParticipantUpdate(participant.id) { it.onVideoChanged(participant, true) }
        eventRegistry.publishEvent(RtkEvent.ScreenSharesUpdated(screenSharingParticipants))
    }

    override fun onPeerScreenShareEnded(participant: RtkRemoteParticipant) {
        // Unknown ids only log. The renderer detach happens last, after every notification.
        val screenSharingParticipant = joinedParticipants.find { it.id == participant.id }
        if (screenSharingParticipant == null) {
            RtkLogger.warn("ParticipantController::onPeerScreenSharedEnded::screenSharingParticipant with peerId ${participant.id} not found")
            return
        }
        screenSharingParticipant.isScreenShareActive = false
        emitEvent { it.onVideoStateChanged(participant, false) }
        dispatchParticipantUpdate(screenSharingParticipant.id) {
            it.onVideoChanged(screenSharingParticipant, false)
        }
        eventRegistry.publishEvent(RtkEvent.ScreenSharesUpdated(screenSharingParticipants))
        videoUtils?.detachVideo(screenSharingParticipant)
    }

    /**
     * Recomputed from joinedParticipants on each read.
     */
    val screenSharingParticipants: List<RtkRemoteParticipant>
        get() = joinedParticipants.filter { it.screenShareTrack != null }

    fun getSelfParticipantOrNull(): RtkSelfParticipant? =
        if (::selfParticipant.isInitialized) selfParticipant else null

    /**
     * Known ids of the last requested page, which can include ids with no joined participant.
     */
    override val peerIds: Set<String>
        get() = activePeerTracker.getKnownIds()

    override fun setLayout(webSocketRoomStateModel: WebSocketRoomStateModel) {
        // Each room-state peer goes through onPeerJoined, so peers without cached room info are
        // skipped.
        val meetingPeerUsers = webSocketRoomStateModel.roomState.peers
        meetingPeerUsers.forEach { meetingPeerUser ->
            onPeerJoined(meetingPeerUser)
        }
    }

    // Gets the current page number (0-indexed)
    override val participantCount: Int
        get() = pageState.currentPageNumber

    /**
     * Built from a snapshot. A null custom id becomes an empty string.
     */
    override val allParticipants: List<ParticipantIdentity>
        get() = joinedParticipants.snapshot().map { ParticipantIdentity(it.userId, it.name, it.picture, it.customParticipantId.orEmpty()) }
}

/**
 * Converts room-level Peer records and stage values into the socket model types used by
 * onRoomPeersJoined and createPeerFromMeetingUser.
 */
private object PeerMapper {
    fun toPeerUser(peer: Peer): WebSocketMeetingPeerUser {
        // A missing stage type becomes OFF_STAGE.
        val stageStatus = peer.stageType?.let(::mapStageType) ?: WebSocketStageStatus.OFF_STAGE
        val participantMetadata = MeetingPeerMetadata(
            presetName = peer.flags?.preset_name,
        )
        // Only the two exact strings map to a recorder type. Any other value, including null,
        // gives NONE.
        val recorderType = when (peer.flags?.recorder_type) {
            "RECORDER" -> RecorderType.RECORDER
            "LIVESTREAMER" -> RecorderType.LIVESTREAMER
            else -> RecorderType.NONE
        }
        // flags.recorder is always false here, and the hidden flag goes into hiddenParticipant
        // instead of into flags.
        return WebSocketMeetingPeerUser(
            id = peer.peerId,
            userId = peer.userId,
            name = peer.displayName,
            picture = peer.displayPictureUrl,
            flags = MeetingPeerFlags(
                recorder = false,
            ),
            customParticipantId = peer.customParticipantId,
            hiddenParticipant = peer.flags?.hidden_participant ?: false,
            participantMetadata = participantMetadata,
            stageStatus = stageStatus,
            recorderType = recorderType,
        )
    }

    /**
     * Any other StageStatus value maps to OFF_STAGE.
     */
    fun toParticipantStageStatus(stageStatus: StageStatus): WebSocketStageStatus = when (stageStatus) {
        StageStatus.ON_STAGE -> WebSocketStageStatus.ON_STAGE
        StageStatus.REQUESTED_TO_JOIN_STAGE -> WebSocketStageStatus.REQUESTED_TO_JOIN_STAGE
        StageStatus.ACCEPTED_TO_JOIN_STAGE -> WebSocketStageStatus.ACCEPTED_TO_JOIN_STAGE
        else -> WebSocketStageStatus.OFF_STAGE
    }

    /**
     * An approved stage maps to ACCEPTED_TO_JOIN_STAGE, and any other type maps to OFF_STAGE.
     */
    private fun mapStageType(type: StageType): WebSocketStageStatus = when (type) {
        StageType.STAGE_TYPE_ON_STAGE -> WebSocketStageStatus.ON_STAGE
        StageType.STAGE_TYPE_APPROVED_STAGE -> WebSocketStageStatus.ACCEPTED_TO_JOIN_STAGE
        StageType.STAGE_TYPE_REQUESTED_STAGE -> WebSocketStageStatus.REQUESTED_TO_JOIN_STAGE
        else -> WebSocketStageStatus.OFF_STAGE
    }
}
