/*
 * Wraps the local user of a meeting as a participant, adding media, stage, device and permission
 * controls. Most actions go through SelfController: toggles and device changes run in coroutines
 * launched on scope, and enableAudio, enableVideo and disableAudio, disableVideo pass their
 * results on via CoroutineUtils.dispatchResult on a MainScope. Permission checks read a
 * SelfPermissions value that updatePermissions can replace, so they always see the latest one. The
 * audio, video and host-control flags are separate local state, changed only by their setters.
 */
package com.mireto.realtimekit.self

import app.permissions.ParticipantInfo
import app.permissions.PresetInfo
import app.permissions.RtkDesignToken
import app.permissions.SelfPermissions
import com.mireto.realtimekit.ParticipantFlags
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.media.AudioDevice
import com.mireto.realtimekit.media.DeviceType
import com.mireto.realtimekit.media.PermissionController
import com.mireto.realtimekit.media.PermissionStatus
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.meta.MeetingSession
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.self.errors.AudioError
import com.mireto.realtimekit.self.errors.ScreenShareError
import com.mireto.realtimekit.self.errors.VideoError
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.utils.CoroutineUtils
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The host permissions passed to the base class come from the preset at construction, so a later
 * updatePermissions call does not change them.
 */
class RtkSelfParticipant internal constructor(
    id: String,
    userId: String,
    name: String,
    picture: String?,
    isHost: Boolean,
    customParticipantId: String?,
    flags: ParticipantFlags,
    presetName: String,
    private val participantInfo: ParticipantInfo,
    val selfController: SelfController,
    private val metaController: MeetingSession,
    private val permissionController: PermissionController,
    participantController: ParticipantController,
    hostController: MediaControls,
) : RtkMeetingParticipant(
    id,
    userId,
    name,
    picture,
    isHost,
    customParticipantId,
    flags,
    presetName,
    participantInfo.presetInfo.permissions.host,
    participantController,
    hostController
) {
    /**
     * Reports the session's preset name as the id, not the id argument given to the constructor.
     */
    override val id: String
        get() = metaController.presetName

    override var name: String = name

    /**
     * These three flags are private and this class is final, so only the three setters below
     * change them. enableAudio and the other media calls leave them as they are.
     */
    private var audioEnabled: Boolean = false
    private var videoEnabled: Boolean = false
    private var hostControlsEnabled: Boolean = false
    /**
     * MainScope runs on the main dispatcher. It is used only to deliver media results, while the
     * work itself is launched on scope.
     */
    private val coroutineScope = MainScope()

    /**
     * The new name is set inside a coroutine launched on scope, so it may not be visible right
     * after this returns.
     */
    fun setDisplayName(name: String) {
        scope.launch {
            this@RtkSelfParticipant.name = name
        }
    }


    override val isAudioEnabled: Boolean
        get() = audioEnabled

    override val isVideoEnabled: Boolean
        get() = videoEnabled

    /**
     * Backed by the same flag as isHandRaised, the one set through setHostControlsEnabled.
     */
    override val isPinned: Boolean
        get() = hostControlsEnabled

    fun setAudioEnabled(enabled: Boolean) {
        this.audioEnabled = enabled
    }

    fun setHostControlsEnabled(enabled: Boolean) {
        this.hostControlsEnabled = enabled
    }

    fun setVideoEnabled(enabled: Boolean) {
        this.videoEnabled = enabled
    }

    var permissions: SelfPermissions = participantInfo.presetInfo.permissions
        private set

    /**
     * Taken from the preset once at construction and kept when permissions are replaced.
     */
    val participantData: PresetInfo = participantInfo.presetInfo

    // Start with NONE status as default
    var waitingRoomStatus: WaitingRoomStatus = WaitingRoomStatus.NONE

    /**
     * Having the waiting room status ACCEPTED counts as on stage before the controller's stage
     * status is checked.
     */
    fun isOnStage(): Boolean {
        if (waitingRoomStatus == WaitingRoomStatus.ACCEPTED) return true
        return selfController.selfParticipant.stageStatus == StageStatus.ON_STAGE
    }

    val waitingRoom: WaitingRoomStatus
        get() = waitingRoomStatus

    val mediaSettings: RtkDesignToken = participantInfo.presetInfo.ui

    /**
     * The camera may be turned on now: the preset allows video and the camera permission is
     * granted.
     */
    fun canEnableVideo(): Boolean =
        permissions.media.video.permission == PermissionStatus.ALLOWED && isCameraPermissionGranted

    fun canManageStage(): Boolean = permissions.host.canAcceptStageRequests

    fun canRequestStageAccess(): Boolean =
        permissions.miscellaneous.stageEnabled && permissions.miscellaneous.stageAccess == PermissionStatus.CAN_REQUEST

    /**
     * On stage, or allowed to produce video or audio without the stage.
     */
    val isPresenter: Boolean
        get() = isOnStage() || permissions.media.video.permission == PermissionStatus.ALLOWED ||
            permissions.media.audioPermission == PermissionStatus.ALLOWED

    /**
     * The base map is copied into a HashMap so the two extra keys can be added. The result holds
     * every base entry plus selfPermissions and systemPermissions.
     */
    override fun toMap(): Map<String, Any?> {
        val map = HashMap(super.toMap())
        map["selfPermissions"] = permissions.toMap()
        map["systemPermissions"] = mapOf(
            "isCameraPermissionGranted" to isCameraPermissionGranted,
            "isMicrophonePermissionGranted" to isMicrophonePermissionGranted
        )
        return map
    }

    /**
     * Blocks the calling thread until the check has run in scope's context.
     */
    fun canDoParticipantHostControls(): Boolean = runBlocking {
        withContext(scope.coroutineContext) {
            permissions.isHostControlEnabled()
        }
    }

    val isCameraPermissionGranted: Boolean
        get() = permissionController.hasPermission(DeviceType.CAMERA)

    val isMicrophonePermissionGranted: Boolean
        get() = permissionController.hasPermission(DeviceType.MICROPHONE)

    /**
     * Also blocks, and returns true when either video or audio is ALLOWED.
     */
    @Throws(InterruptedException::class)
    fun shouldShowSetupScreen(): Boolean = runBlocking {
        withContext(scope.coroutineContext) {
            permissions.media.video.permission ==
                PermissionStatus.ALLOWED || permissions.media.audioPermission ==
                PermissionStatus.ALLOWED
        }
    }

    /**
     * Returns the controller's screenshare capability.
     */
    fun isSelfControlled(): Boolean {
        return selfController.canEnableScreenshare()
    }

    /**
     * Example: audio CAN_REQUEST and video ALLOWED makes this true, and canRequestMedia true as
     * well.
     */
    fun isMediaAllowed(): Boolean {
        val statuses = listOf(
            permissions.media.audioPermission,
            permissions.media.video.permission
        )

        return statuses.any { it == PermissionStatus.ALLOWED }
    }

    fun canRequestMedia(): Boolean {
        val statuses = listOf(
            permissions.media.audioPermission,
            permissions.media.video.permission
        )

        return statuses.any { it == PermissionStatus.CAN_REQUEST }
    }

    /**
     * The result is handed to dispatchResult together with the MainScope, which passes it to
     * onResult. A null argument means no error.
     */
    fun disableAudio(onResult: (AudioError?) -> Unit) {
        scope.launch {
            val result = selfController.disableAudio()
            with(CoroutineUtils) { coroutineScope.dispatchResult(result, onResult) }
        }
    }

    fun disableScreenShare() {
        scope.launch {
            selfController.disableScreenshare()
        }
    }

    fun disableVideo(onResult: (VideoError?) -> Unit) {
        scope.launch {
            val result = selfController.disableVideo()
            with(CoroutineUtils) { coroutineScope.dispatchResult(result, onResult) }
        }
    }

    fun enableAudio(onResult: (AudioError?) -> Unit) {
        scope.launch {
            val result = selfController.enableAudio()
            with(CoroutineUtils) { coroutineScope.dispatchResult(result, onResult) }
        }
    }

    /**
     * Runs synchronously on the caller's thread and returns the controller's error, or null.
     */
    fun enableScreenShare(): ScreenShareError? {
        return selfController.enableScreenshare()
    }

    fun enableVideo(onResult: (VideoError?) -> Unit) {
        scope.launch {
            val result = selfController.enableVideo()
            with(CoroutineUtils) { coroutineScope.dispatchResult(result, onResult) }
        }
    }

    fun getAudioDevices(): List<AudioDevice> {
        return selfController.getAudioDevices()
    }

    fun getVideoDevices(): List<VideoDevice> {
        return selfController.getVideoDevices()
    }

    /**
     * Reports whether the room has been joined.
     */
    fun isRecording(): Boolean {
        return selfController.isRoomJoined()
    }

    fun getCurrentAudioDevice(): AudioDevice? {
        return selfController.getSelectedAudioDevice()
    }

    fun getCurrentVideoDevice(): VideoDevice? {
        return selfController.getSelectedVideoDevice()
    }

    fun getSelfPreview(): VideoView? {
        return selfController.getSelfPreview()
    }

    val isAudioOn: Boolean
        get() = audioEnabled
    val isVideoOn: Boolean
        get() = videoEnabled
    val isHandRaised: Boolean
        get() = hostControlsEnabled

    fun setAudioDevice(rtkAudioDevice: AudioDevice) {
        selfController.setAudioDevice(rtkAudioDevice)
    }

    /**
     * Moves to the first device whose type differs from the current one. Example: current type
     * FRONT with devices [FRONT, REAR] picks REAR. If every device shares the current type,
     * nothing changes. The switch happens asynchronously through setVideoDevice.
     */
    fun syncVideoDevice() {
        val videoDevices = getVideoDevices()
        val currentVideoDevice = getCurrentVideoDevice()
        val nextVideoDevice = videoDevices.firstOrNull { it.type != currentVideoDevice?.type }
        nextVideoDevice?.let {
            setVideoDevice(it)
        }
    }

    fun setVideoDevice(rtkVideoDevice: VideoDevice) {
        scope.launch {
            selfController.setVideoDevice(rtkVideoDevice)
        }
    }

    /**
     * Later permission checks read the new value, while participantData and mediaSettings keep the
     * values from construction.
     */
    fun updatePermissions(newPermissions: SelfPermissions) {
        permissions = newPermissions
    }
}
