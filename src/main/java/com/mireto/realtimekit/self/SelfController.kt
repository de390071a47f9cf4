/*
 * Manages the local participant in a meeting. It builds the RtkSelfParticipant from the
 * participant info and gates audio, video and screen-share requests on the meeting type and the
 * preset permissions. It drives the SFU session for each media toggle and reports the outcome to
 * SelfEventListener listeners. Socket listeners registered at construction route kick, kick-all
 * and preset-update commands to one handler. The roomJoined flag, kept by the room callbacks,
 * decides whether an audio change goes through the SFU or only updates local state. The SFU-backed
 * toggles need a session passed to setSfuSession first, and each call to the overridden emitEvent
 * is followed by a participant-changed notification.
 */
package com.mireto.realtimekit.self

import com.mireto.realtimekit.ParticipantFlags
import com.mireto.realtimekit.events.EventController
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.media.AudioDevice
import com.mireto.realtimekit.media.CameraLens
import com.mireto.realtimekit.media.DeviceType
import com.mireto.realtimekit.media.PermissionController
import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.media.ScreenCaptureManager
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.media.VideoDeviceType
import com.mireto.realtimekit.media.sfu.SfuSession
import com.mireto.realtimekit.meta.MeetingSession
import com.mireto.realtimekit.observability.EventLogger
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.platform.MediaController2
import com.mireto.realtimekit.platform.VideoRenderer2
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.self.errors.AudioError
import com.mireto.realtimekit.self.errors.ScreenShareError
import com.mireto.realtimekit.self.errors.VideoError
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.socket.socketservice.PresetSocketCommand
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import com.mireto.realtimekit.socket.socketservice.SockratesSocketService
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.utils.Result
import com.mireto.realtimekit.utils.RoomTypeChecks
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import com.evtavia.webrtckmp.VideoStreamTrack
import meeting.MeetingType
import app.permissions.ChatPermissions
import app.permissions.ParticipantInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import codec.model.WebSocketJoinRoomModel
import socket.preset.PeerPreset
import socket.preset.PresetUpdates
import socket.room.JoinRoomRequest
import socket.room.Peer
import socket.room.PeerInfoResponse
import socket.room.RoomPeersInfoResponse

/**
 * Emits to SelfEventListener listeners and also receives room callbacks as a RoomEventListener;
 * the init block passes the instance to the media controller as its callback.
 */
class SelfController internal constructor(
    private val permissionController: PermissionController,
    private val internalEventsEmitter: EventEmitter<RoomEventListener>,
    meetingUserPeerId: String,
    private val mediaUtils: MediaController2,
    private val participantInfo: ParticipantInfo,
    private val participantController: ParticipantController,
    private val metaController: MeetingSession,
    hostController: MediaControls,
    private val sockratesSocketService: SockratesSocketService,
    private val scope: CoroutineScope,
    private val videoUtils: VideoRenderer2,
    private val eventController: EventController,
    private val tracer: EventLogger,
) : EventEmitter<SelfEventListener>(), RoomEventListener {
    fun getScreenShareHelper(): ScreenCaptureManager {
        return screenShareHelper
    }

    /**
     * Read once at construction, so every meeting-type check below uses this captured value.
     */
    private val meetingType = metaController.meetingType
    private val screenShareHelper = ScreenCaptureManager()

    /**
     * Stays null until setSfuSession is called. Every SFU call uses a safe call, so a null session
     * yields a null result: enableVideo, disableVideo and a joined enableAudio then fail, while
     * disableAudio succeeds before joining.
     */
    private var sfuSession: SfuSession? = null

    fun getSfuSession(): SfuSession? {
        return sfuSession
    }

    fun setSfuSession(sfuSession: SfuSession?) {
        this.sfuSession = sfuSession
    }

    /**
     * Kept apart from the participant's own pinned flag, which onPinned and onUnpinned set through
     * selfParticipant.setPinned.
     */
    private var pinned: Boolean = false

    fun isPinned(): Boolean {
        return pinned
    }

    fun setPinned(pinned: Boolean) {
        this.pinned = pinned
    }

    /**
     * Decides whether enableAudio and disableAudio go through the SFU and whether
     * enableScreenshare starts capture at all.
     */
    private var roomJoined: Boolean = false

    fun isRoomJoined(): Boolean {
        return roomJoined
    }

    fun setRoomJoined(roomJoined: Boolean) {
        this.roomJoined = roomJoined
    }

    /**
     * These two callbacks are the only code here that flips roomJoined from room events.
     */
    override fun onRoomJoined() = setRoomJoined(true)

    override fun onRoomLeft() = setRoomJoined(false)

    /**
     * Get a list of devices available for audio.
     */
    fun getAudioDevices(): List<AudioDevice> {
        return mediaUtils.audioDevices
    }

    /**
     * Get a list of devices available for video.
     */
    fun getVideoDevices(): List<VideoDevice> {
        // Meeting types without video get an empty list and a warning rather than the controller's
        // camera list.
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.warn(
                "RealtimeKitSelf::getVideoDevices::video devices not available in a $meetingType meeting"
            )
            return listOf()
        }
        return mediaUtils.videoDevices
    }

    /**
     * Get the currently selected audio device.
     */
    fun getSelectedAudioDevice(): AudioDevice? {
        return mediaUtils.getSelectedAudioDevice()
    }

    /**
     * Get the currently selected video device.
     */
    fun getSelectedVideoDevice(): VideoDevice? {
        // Unlike getVideoDevices, this logs at error level and returns null for meetings without
        // video.
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.error(
                "RealtimeKitSelf::getSelectedVideoDevice::video devices not available in a $meetingType meeting"
            )
            return null
        }
        return mediaUtils.getSelectedVideoDevice()
    }

    /**
     * Get a [VideoView] that can be used to preview the user's video.
     */
    fun getSelfPreview(): VideoView? {
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.error(
                "SelfController::getSelfPreview::cannot create selfPreview in a $meetingType meeting"
            )
            return null
        }
        return videoUtils.localVideoView()
    }

    /**
     * Starts with all three flags false and the preset name. It is declared above the init block
     * so that the block can already change its stage.
     */
    val selfParticipant = RtkSelfParticipant(
        meetingUserPeerId,
        participantInfo.id,
        participantInfo.name,
        participantInfo.picture,
        false,
        participantInfo.customParticipantId,
        ParticipantFlags(false, false, false),
        participantInfo.presetInfo.name,
        participantInfo,
        this,
        metaController,
        permissionController,
        participantController,
        hostController
    )

    /**
     * One listener instance serves all three registered commands. The event type argument is
     * dropped, and only the command id and raw payload reach the handler.
     */
    private val socketListener = SocketDataListener { listenerEvent, eventType, data ->
        handleSocketServiceEvent(
            listenerEvent,
            data
        )
    }

    init {
        // A preset that may produce either audio or video puts the user on stage from the start;
        // otherwise the participant keeps its default stage.
        if (participantInfo.presetInfo.permissions.media.canProduceAudio ||
            participantInfo.presetInfo.permissions.media.canProduceVideo
        ) {
            selfParticipant.stage = StageStatus.ON_STAGE
        }

        sockratesSocketService.addDataListener(
            PeerRoomSocketCommand.KICK.id, socketListener
        )

        sockratesSocketService.addDataListener(
            PeerRoomSocketCommand.KICK_ALL.id, socketListener
        )

        sockratesSocketService.addDataListener(
            PresetSocketCommand.UPDATE_USER_PRESET.id, socketListener
        )
        // The device lists (audio route, cameras) and their updates come from the media controller.
        mediaUtils.setCallback(this)
    }

    fun getSelf(): RtkSelfParticipant {
        return selfParticipant
    }


    /**
     * Each emission is followed by a second one that carries the participant itself. For example,
     * a successful enableVideo delivers onVideoEnabledChanged(true) and then
     * onSelfParticipantChanged(selfParticipant).
     */
    override fun emitEvent(event: (SelfEventListener) -> Unit) {
        super.emitEvent(event)
        super.emitEvent { a -> a.onSelfParticipantChanged(selfParticipant) }
    }

    /**
     * Dispatches on the command id. Any id other than the three registered ones falls through and
     * does nothing.
     */
    private fun handleSocketServiceEvent(event: Int, payload: ByteArray?) {
        if (event == PeerRoomSocketCommand.KICK.id) {
            RtkLogger.log(
                "SelfController::handleSocketServiceEvent::self kicked",
                mapOf("id" to selfParticipant.id)
            )
            // The removal runs in a coroutine because onRemovedFromMeeting suspends. Media is
            // disposed before the listeners are told, so they see a released device state.
            scope.launch {
                mediaUtils.dispose()
                onRemovedFromMeeting(false)
            }
            return
        }

        if (event == PeerRoomSocketCommand.KICK_ALL.id) {
            RtkLogger.info("SelfController::handleSocketServiceEvent::KICK ALL,meeting ended")
            scope.launch {
                mediaUtils.dispose()
                // Passing true makes onRemovedFromMeeting raise the meeting-ended event instead of
                // the personal removal event.
                onRemovedFromMeeting(true)
            }
            return
        }

        if (event == PresetSocketCommand.UPDATE_USER_PRESET.id) {
            RtkLogger.info("SelfController::handleSocketServiceEvent::preset updated")
            if (payload == null) {
                RtkLogger.info("SelfController::handleSocketServiceEvent::null payload for preset update")
                return
            }
            // The payload is one user's preset patch (PeerPreset); it is applied only when its user
            // id matches this user, and updates for other users are skipped.
            listOf(PeerPreset.ADAPTER.decode(payload)).map { update ->
                if (update.userId == selfParticipant.userId) {
                    RtkLogger.info("SelfController::handleSocketServiceEvent::preset update for self")
                    // The nested preset bytes are decoded again as a patch. Only its public chat
                    // section is applied; every other section of the patch is ignored here.
                    val patch = PresetUpdates.ADAPTER.decode(update.preset)
                    if (patch != null) {
                        RtkLogger.info("SelfController::handleSocketServiceEvent::chat patch:: $patch")
                        val publicChat = patch.chat?.public_chat
                        if (publicChat != null) {
                            // A missing flag becomes false. For example, canSend=true, text=null
                            // and files=true gives ChatPermissions(true, false, true).
                            val chatPermissions = ChatPermissions(
                                publicChat.canSend ?: false,
                                publicChat.text ?: false,
                                publicChat.files ?: false
                            )
                            // The copy replaces only the chat section and keeps the media and
                            // other permission sections as they were.
                            selfParticipant.updatePermissions(
                                selfParticipant.permissions.copy(chat = chatPermissions)
                            )
                            emitEvent { a -> a.onPermissionsUpdated(selfParticipant.permissions) }
                        } else {
                            RtkLogger.info(
                                "SelfController::handleSocketServiceEvent::something is null for public chat patch"
                            )
                        }
                    } else {
                        RtkLogger.info("SelfController::handleSocketServiceEvent::null patch update for self")
                    }
                }
            }
            return
        }
    }

    /// Controls
    /**
     * Whether the preset allows this user to share the screen.
     * In webinars and livestreams this depends on the user being on stage.
     */
    private fun isScreenshareAllowed() =
        when (meetingType) {
            // In webinars and livestreams being on stage alone decides, and the preset's
            // screenshare status is not consulted.
            MeetingType.WEBINAR, MeetingType.LIVESTREAM -> {
                selfParticipant.stage == StageStatus.ON_STAGE
            }

            else -> {
                selfParticipant.permissions
                    .media
                    .screenshare == PermissionStatus.ALLOWED
            }
        }

    /**
     * Returns [true] if user has permission to use audio
     */
    fun hasAudioPermission(): Boolean {
        // Group calls and audio rooms read the preset flag directly. Other types ask the
        // permissions object, passing the current stage, so the result can change when the stage
        // changes.
        return when (meetingType) {
            MeetingType.GROUP_CALL, MeetingType.AUDIO_ROOM -> {
                selfParticipant.permissions
                    .media
                    .canProduceAudio
            }

            else ->
                selfParticipant.permissions
                    .canUseAudio(selfParticipant.stage)
        }
    }

    /**
     * Check if user can turn on video.
     */
    fun hasVideoPermission(): Boolean {
        // Mirrors hasAudioPermission, but other meeting types go through canUseMedia with the
        // current stage.
        return when (meetingType) {
            MeetingType.GROUP_CALL, MeetingType.AUDIO_ROOM -> {
                selfParticipant.permissions
                    .media
                    .canProduceVideo
            }

            else ->
                selfParticipant.permissions
                    .canUseMedia(selfParticipant.stage)
        }
    }

    /**
     * Check if user can turn on screenshare.
     * @see enableScreenshare
     */
    fun canEnableScreenshare(): Boolean {
        if (isScreenshareAllowed()) {
            // A missing user config or count counts as 0, which always denies. For example, with a
            // limit of 2 and one sharer, 1 < 2 allows. Unlike enableScreenshare, the meeting type
            // is not checked here.
            if (participantController.screenSharingParticipants.size <
                selfParticipant
                    .permissions
                    .userConfig
                    ?.maxScreenShareCount ?: 0
            ) {
                return true
            }
        }

        RtkLogger.info("RealtimeKitSelf.enableScreenshare not allowed")
        return false
    }

    /**
     * Share the screen.
     * @return an error if the screen can't be shared, `null` otherwise.
     */
    fun enableScreenshare(): ScreenShareError? {
        RtkLogger.info("RealtimeKitSelf.enableScreenshare")

        // The checks run in a fixed order, so a video-less meeting reports the unsupported type
        // even when the preset would also deny.
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.info("RealtimeKitSelf.enableScreenshare::cannot share screen in a $meetingType")
            return ScreenShareError.ScreenShareUnsupportedMeetingTypeError(meetingType)
        }

        if (!isScreenshareAllowed()) {
            RtkLogger.info("RealtimeKitSelf.enableScreenshare::preset permission denied")
            return ScreenShareError.ScreenSharePresetPermissionDeniedError
        }

        // A missing user config or count gives 0. For example, with a limit of 1 and one sharer, 1
        // >= 1 returns MaxActiveScreenSharesError(1).
        val maxShares =
            selfParticipant
                .permissions
                .userConfig
                ?.maxScreenShareCount ?: 0
        if (participantController.screenSharingParticipants.size >= maxShares) {
            RtkLogger.info("RealtimeKitSelf.enableScreenshare::max ")
            return ScreenShareError.MaxActiveScreenSharesError(maxShares)
        }

        // Before the room is joined nothing is started, yet the method still returns null. Once
        // joined, the SFU share is launched from the capture callback and not awaited, so null
        // does not mean sharing is already active.
        if (roomJoined) {
            screenShareHelper.startScreenCapture {
                scope.launch {
                    getSfuSession()?.startShareScreen()
                }
            }
        }

        return null
    }

    /**
     * Enable video.
     * @return [Result.Success] if video has been enabled, [Result.Failure] with the [VideoError] otherwise
     */
    suspend fun enableVideo(): Result<Unit, VideoError> {
        RtkLogger.info("RealtimeKitSelf.enableVideo")
        tracer.startTimer("self::enableVideo")
        // The checks run in this order: meeting type, preset permission, already enabled, then the
        // OS camera permission. Only the first failing check is reported.
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.info(
                "RealtimeKitSelf::enableVideo::cannot enable video in a $meetingType"
            )
            return Result.Failure(VideoError.VideoUnsupportedMeetingTypeError(meetingType))
        }

        if (!hasVideoPermission()) {
            RtkLogger.info("RealtimeKitSelf.enableVideo::not permitted")
            return Result.Failure(VideoError.VideoPresetPermissionDeniedError())
        }

        if (selfParticipant.isVideoEnabled) {
            RtkLogger.info("RealtimeKitSelf.enableVideo::already enabled")
            return Result.Success(Unit)
        }

        val hasPermission = permissionController.hasPermission(DeviceType.CAMERA)
        if (!hasPermission) {
            RtkLogger.info("RealtimeKitSelf.enableVideo::camera permission not granted")
            return Result.Failure(VideoError.VideoDevicePermissionDeniedError())
        }

        // The flag is set before the SFU call and rolled back below if the SFU fails. A null
        // session gives a null result, which counts as failure.
        selfParticipant.setVideoEnabled(true)

        val sfuResult =
            try {
                val res = sfuSession?.startVideo()
                if (res == true) {
                    Result.Success(Unit)
                } else {
                    Result.Failure(VideoError.VideoOperationFailedError())
                }
            } catch (e: Exception) {
                Result.Failure(VideoError.VideoOperationFailedError(e.message))
            }

        if (sfuResult is Result.Failure) {
            selfParticipant.setVideoEnabled(false)
            return sfuResult
        }

        // Runs only after a successful SFU start, before any listener hears of the change.
        mediaUtils.stopAudio()
        emitEvent { a -> a.onVideoEnabledChanged(true) }

        // Self listeners are told first, then the participant controller broadcasts the video
        // change for this participant.
        participantController.notifyVideoUpdate(selfParticipant)
        tracer.endTimer("self::enableVideo")
        return Result.Success(Unit)
    }

    /**
     * Called when the display is pinned.
     */
    fun onPinned() {
        // Runs in a coroutine. It sets the participant's flag, then notifies that participant's
        // listeners, then the self listeners.
        scope.launch {
            selfParticipant.setPinned(true)
            participantController.dispatchParticipantUpdate(
                selfParticipant.id,
            ) { l -> l.onPinned(selfParticipant) }
            emitEvent { a -> a.onPinned() }
        }
    }

    override fun onWaitlistEntryAccepted() {
        RtkLogger.info("RealtimeKitSelf::onWaitlistEntryAccepted::")
        // Only the event is sent here. Unlike the waitlisted branch of onWebSocketJoinRoom, the
        // participant's waitingRoomStatus is not changed.
        emitEvent { a -> a.onWaitListStatusChanged(WaitingRoomStatus.ACCEPTED) }
    }

    /**
     * Join other participants in the room via socket.
     *
     * @return the self [Peer] returned by the socket
     */
    suspend fun joinSocketRoomExt(): Peer {
        RtkLogger.info("SelfController.joinSocketRoomExt")

        // A failure to read the meeting link falls back to an empty session id rather than
        // aborting the join.
        val meetingSessionId =
            try {
                metaController.meetingLink
            } catch (e: Exception) {
                ""
            }

        // The join request describes this user with the same ids, name, picture and custom id the
        // participant was built with.
        val selfPeer =
            Peer(
                peerId = selfParticipant.id,
                userId = selfParticipant.userId,
                displayName = selfParticipant.name,
                displayPictureUrl = selfParticipant.picture,
                customParticipantId = selfParticipant.customParticipantId
            )

        val socketMessage = JoinRoomRequest(selfPeer, meetingSessionId)

        val socketMessageResponse = sockratesSocketService.request(
            PeerRoomSocketCommand.JOIN_ROOM.id,
            JoinRoomRequest.ADAPTER.encode(socketMessage)
        )

        // No response or no peer in the response throws. An exception while decoding the response
        // also propagates to the caller.
        if (socketMessageResponse == null) {
            RtkLogger.warn("SelfController.joinSocketRoomExt::socket response is null")
            throw Exception("Failed to join socket room")
        }

        val socketPeerInfoResponse: PeerInfoResponse =
            PeerInfoResponse.ADAPTER.decode(socketMessageResponse)

        val selfSocketPeer = socketPeerInfoResponse.peer

        if (selfSocketPeer == null) {
            RtkLogger.warn("SelfController.joinSocketRoomExt::selfSocketPeer is null")
            throw Exception("Failed to join socket room")
        }

        // Fetching the peer list is not fatal: a null list skips the participant controller, and
        // the self peer is still returned.
        val remotePeers = getRoomPeersNonPaginated()
        remotePeers?.let {
            participantController.onRoomPeersJoined(it)
        }

        return selfSocketPeer
    }

    /**
     * Returns null when there is no response or decoding fails. An empty list is returned as is,
     * and joinSocketRoomExt still passes it on.
     */
    suspend fun getRoomPeersNonPaginated(): List<Peer>? {
        val socketMessageResponse = sockratesSocketService.request(
            PeerRoomSocketCommand.GET_ROOM_PEERS_INFO.id,
            null
        )

        if (socketMessageResponse == null) {
            RtkLogger.error("SelfController.getRoomPeersNonPaginated::socket response is null")
            return null
        }

        return try {
            RoomPeersInfoResponse.ADAPTER.decode(socketMessageResponse).peers
        } catch (e: Exception) {
            RtkLogger.error("SelfController.getRoomPeersNonPaginated::decode RoomPeersInfoResponse failed")
            null
        }
    }

    override fun onWebSocketJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        super.onWebSocketJoinRoom(webSocketJoinRoomModel)
        // Waitlisted joins record WAITING on the participant before announcing it.
        if (webSocketJoinRoomModel.waitlisted) {
            selfParticipant.waitingRoomStatus = WaitingRoomStatus.WAITING
            emitEvent { a -> a.onWaitListStatusChanged(WaitingRoomStatus.WAITING) }
        }
        // Permission-denied events are raised only for media the meeting type supports, so an
        // audio-only meeting never reports a denied camera.
        if (RoomTypeChecks.supportsVideo(meetingType) && !permissionController.hasPermission(DeviceType.CAMERA)) {
            emitEvent { a -> a.onCameraPermissionDenied() }
        }
        if (RoomTypeChecks.supportsAudio(meetingType) && !permissionController.hasPermission(DeviceType.MICROPHONE)) {
            emitEvent { a -> a.onMicrophonePermissionDenied() }
        }
        // Calling super sends one more participant-changed notification even when no branch above
        // fired. For example, a waitlisted join with the camera denied delivers three such
        // notifications in all.
        super.emitEvent { a -> a.onSelfParticipantChanged(selfParticipant) }
    }

    /**
     * Called when the self participant is removed.
     */
    suspend fun onRemovedFromMeeting(isKickAll: Boolean) {
        RtkLogger.info("self::removed from meeting::isKickAll ? $isKickAll")
        // Internal room listeners are told first, then the socket is disconnected, and only then
        // are the public listeners informed.
        internalEventsEmitter.emitEvent { g ->
            g.onRoomLeft()
        }

        sockratesSocketService.disconnect()
        // A kick-all goes out as a meeting-wide MeetingEnded event through the event controller. A
        // personal kick reaches only self listeners, and neither path emits the other's event.
        if (isKickAll) {
            eventController.triggerEvent(RtkEvent.MeetingEnded)
        } else {
            emitEvent { a -> a.onRemovedFromMeeting() }
        }
    }

    fun onUnpinned() {
        scope.launch {
            selfParticipant.setPinned(false)
            participantController.dispatchParticipantUpdate(
                selfParticipant.id
            ) { a -> a.onUnpinned(selfParticipant) }
            emitEvent { a -> a.onUnpinned() }
        }
    }

    /**
     * Brings the self participant's audio/video flags in line with the SFU producers after the
     * server toggled one of them, and notifies the listeners of each change.
     */
    suspend fun syncMediaState() {
        // Without a session nothing is compared or changed.
        val session = sfuSession ?: return
        val micOn = session.isMicOn()
        // Each flag is changed and announced only when it differs from the SFU. For example, a
        // session reporting the mic on while the flag is false sets it true and emits
        // onAudioEnabledChanged(true).
        if (micOn != selfParticipant.isAudioEnabled) {
            selfParticipant.setAudioEnabled(micOn)
            emitEvent { a -> a.onAudioEnabledChanged(micOn) }
            participantController.notifyAudioUpdate(selfParticipant)
        }
        val camOn = session.isCameraOn()
        if (camOn != selfParticipant.isVideoEnabled) {
            selfParticipant.setVideoEnabled(camOn)
            // A camera turned off also drops the local video track, as disableVideo does.
            if (!camOn) selfParticipant.videoTrack = null
            emitEvent { a -> a.onVideoEnabledChanged(camOn) }
            participantController.notifyVideoUpdate(selfParticipant)
        }
    }

    suspend fun refreshToggledMedia() = syncMediaState()

    fun startScreenshare(surfaceTextureHelper: VideoStreamTrack?) {
        // Stores the given track and marks sharing active before notifying. Self listeners hear
        // first, then this participant's listeners.
        selfParticipant.screenShareTrack = surfaceTextureHelper
        selfParticipant.isScreenShareActive = true

        emitEvent { a -> a.onScreenShareUpdated(true) }
        participantController.dispatchParticipantUpdate(
            selfParticipant.id
        ) { a -> a.onScreenShareChanged(selfParticipant, true) }
    }

    fun stopScreenshare() {
        // Clears the track and the active flag, then notifies in the same order as
        // startScreenshare.
        selfParticipant.screenShareTrack = null
        selfParticipant.isScreenShareActive = false

        emitEvent { a -> a.onScreenShareUpdated(false) }
        participantController.dispatchParticipantUpdate(
            selfParticipant.id
        ) { a -> a.onScreenShareChanged(selfParticipant, false) }
    }

    fun setAudioDevice(rtkAudioDevice: AudioDevice) {
        RtkLogger.info("RealtimeKitSelf.setDevice.audio.${rtkAudioDevice.type.displayName}")
        // Unlike setVideoDevice, no permission check is made before switching the audio device.
        mediaUtils.setAudioDevice(rtkAudioDevice)
        emitEvent { a -> a.onAudioDeviceSelected(rtkAudioDevice) }
    }

    fun setVideoDevice(rtkVideoDevice: VideoDevice) {
        if (!hasVideoPermission()) {
            RtkLogger.info("RealtimeKitSelf.setDevice::not permitted")
            return
        }

        RtkLogger.info("RealtimeKitSelf.setDevice.video.$rtkVideoDevice")
        // Requests without video permission are dropped silently, with only a log line and no
        // event.
        mediaUtils.setVideoDevice(rtkVideoDevice)
        // The event reports the device read back from the media controller, not the argument. When
        // nothing is selected it sends a placeholder device of unknown type and lens.
        emitEvent { a ->
            a.onVideoDeviceSelected(
                getSelectedVideoDevice() ?: VideoDevice("", VideoDeviceType.UNKNOWN, CameraLens.UNKNOWN)
            )
        }
    }

    /**
     * Disable audio.
     * @return [Result.Success] if audio has been disabled, [Result.Failure] with the [AudioError] otherwise
     */
    suspend fun disableAudio(): Result<Unit, AudioError> {
        RtkLogger.info("RealtimeKitSelf.disableAudio")
        tracer.startTimer("self::disableAudio")
        // The preset check runs first, so a user without audio permission gets a failure even when
        // already muted.
        if (!hasAudioPermission()) {
            RtkLogger.info("SelfController.disableAudio::permission denied")
            return Result.Failure(AudioError.AudioPresetPermissionDeniedError)
        }
        if (!selfParticipant.isAudioEnabled) {
            return Result.Success(Unit)
        }

        val sfuResult =
            try {
                // The SFU mute is attempted even before the room is joined; a missing session fails
                // the call only once joined, as enableAudio needs none before.
                val res = sfuSession?.muteAll() ?: !roomJoined
                if (res == true) {
                    Result.Success(Unit)
                } else {
                    Result.Failure(AudioError.AudioOperationFailedError())
                }
            } catch (e: Exception) {
                Result.Failure(AudioError.AudioOperationFailedError(e.message))
            }

        // A failed mute returns at once and leaves the audio flag as it was.
        if (sfuResult is Result.Failure) return sfuResult

        // Notify Audio State Update
        if (!roomJoined) {
            selfParticipant.setAudioEnabled(false)
            emitEvent { a -> a.onAudioEnabledChanged(false) }
            participantController.notifyAudioUpdate(selfParticipant)
        }
        tracer.endTimer("self::disableAudio")
        return Result.Success(Unit)
    }

    /**
     * Stop screen sharing.
     */
    fun disableScreenshare() {
        RtkLogger.info("RealtimeKitSelf.disableScreenshare")
        tracer.startTimer("self::disableScreenshare")
        // Stopping the capture service comes first. The SFU stop is launched from its callback and
        // not awaited, so the timer below ends before the SFU confirms.
        screenShareHelper.stopScreenCaptureService {
            scope.launch {
                getSfuSession()?.let { s -> s.stopShareScreen("stopped by user") }
            }
        }
        tracer.endTimer("self::disableScreenshare")
    }

    /**
     * Disable video.
     * @return [Result.Success] if video has been disabled, [Result.Failure] with the [VideoError] otherwise
     */
    suspend fun disableVideo(): Result<Unit, VideoError> {
        RtkLogger.info("RealtimeKitSelf.disableVideo")
        tracer.startTimer("self::disableVideo")
        // Unlike enableVideo, no preset permission is checked, so a user can always turn video off
        // in a meeting that supports it.
        if (!RoomTypeChecks.supportsVideo(meetingType)) {
            RtkLogger.info(
                "RealtimeKitSelf.disableVideo::cannot disable video in a $meetingType"
            )
            return Result.Failure(VideoError.VideoUnsupportedMeetingTypeError(meetingType))
        }

        if (!selfParticipant.isVideoEnabled) {
            RtkLogger.info("RealtimeKitSelf::disableVideo::video is already disabled")
            return Result.Success(Unit)
        }

        val sfuResult =
            try {
                // A null session gives a null result, which counts as failure and leaves video
                // marked enabled.
                val res = sfuSession?.disableVideo()
                if (res == true) {
                    Result.Success(Unit)
                } else {
                    Result.Failure(VideoError.VideoOperationFailedError())
                }
            } catch (e: Exception) {
                Result.Failure(VideoError.VideoOperationFailedError(e.message))
            }

        if (sfuResult is Result.Failure) return sfuResult

        // The flag and the track are cleared only after the SFU has confirmed.
        selfParticipant.setVideoEnabled(false)
        selfParticipant.videoTrack = null

        emitEvent { a -> a.onVideoEnabledChanged(false) }
        participantController.notifyVideoUpdate(selfParticipant)
        tracer.endTimer("self::disableVideo")
        return Result.Success(Unit)
    }

    /**
     * Enable audio.
     * @return [Result.Success] if audio has been enabled, [Result.Failure] with [AudioError.OperationFailed], [AudioError.AudioPresetPermissionDeniedError] or [AudioError.MicrophonePermissionDenied] otherwise
     */
    suspend fun enableAudio(): Result<Unit, AudioError> {
        RtkLogger.info("RealtimeKitSelf.enableAudio")
        tracer.startTimer("self::enableAudio")
        // The checks run in this order: preset permission, already enabled, then the OS microphone
        // permission.
        if (!hasAudioPermission()) {
            RtkLogger.info("SelfController.enableAudio::permission denied")
            return Result.Failure(AudioError.AudioPresetPermissionDeniedError)
        }
        if (selfParticipant.isAudioEnabled) {
            RtkLogger.info("SelfController.enableAudio::already enabled")
            return Result.Success(Unit)
        }

        val hasPermission = permissionController.hasPermission(DeviceType.MICROPHONE)
        if (!hasPermission) {
            RtkLogger.info("SelfController.enableAudio::microphone permission not granted")
            return Result.Failure(AudioError.MicrophonePermissionDeniedError)
        }

        RtkLogger.trace("SelfController.enableAudio::room joined ? $roomJoined")
        // Before joining there is no SFU producer, so only the local flag is set and announced,
        // and the call succeeds.
        if (!roomJoined) {
            selfParticipant.setAudioEnabled(true)
            emitEvent { a -> a.onAudioEnabledChanged(true) }
            participantController.notifyAudioUpdate(selfParticipant)
            tracer.endTimer("self::enableAudio")
            return Result.Success(Unit)
        }

        val sfuResult =
            try {
                // Once joined, only the SFU is asked to unmute. The local flag and the events are
                // left to syncMediaState, and a null session fails the call.
                val res = sfuSession?.unmuteAudio()
                if (res == true) {
                    Result.Success(Unit)
                } else {
                    Result.Failure(AudioError.AudioOperationFailedError())
                }
            } catch (e: Exception) {
                Result.Failure(AudioError.AudioOperationFailedError(e.message))
            }

        if (sfuResult is Result.Failure) return sfuResult

        tracer.endTimer("self::enableAudio")

        return Result.Success(Unit)
    }

    override fun onWaitlistEntryRejected() {
        RtkLogger.info("RealtimeKitSelf::onWaitlistEntryRejected::")
        // Media is disposed before the REJECTED status is announced.
        mediaUtils.dispose()
        emitEvent { a -> a.onWaitListStatusChanged(WaitingRoomStatus.REJECTED) }
    }
}
