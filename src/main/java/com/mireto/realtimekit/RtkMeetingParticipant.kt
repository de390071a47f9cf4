package com.mireto.realtimekit

import app.permissions.HostPermissions
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.realtimekit.host.HostError
import com.mireto.realtimekit.host.MediaControls
import com.mireto.realtimekit.participants.ParticipantController
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.stage.StageStatus
import com.evtavia.webrtckmp.VideoStreamTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import java.util.HashMap

abstract class RtkMeetingParticipant(
    internal open val id: String,
    internal open val userId: String,
    open val name: String,
    open val picture: String?,
    open val isHost: Boolean,
    open val customParticipantId: String?,
    open val flags: ParticipantFlags,
    open val presetName: String,
    protected val selfHostPermissions: HostPermissions,
    internal val participantController: ParticipantController,
    internal val hostController: MediaControls,
) {
    private var audioEnabled = false
    private var videoEnabled = false
    private var screenShareEnabled = false
    private var pinned = false

    /**
     * Keyed by producer type, so at most one producer info per type is kept.
     */
    internal val producers = mutableMapOf<ProducerType, ProducerInfo>()
    internal var videoTrack: VideoStreamTrack? = null
    internal var screenShareTrack: VideoStreamTrack? = null
    internal var stage = StageStatus.OFF_STAGE
    /**
     * Each participant owns a dedicated single thread; pin and unpin requests run on it, so those
     * calls return before the request finishes.
     */
    private val dispatcher = newSingleThreadContext("RealtimeKitMeetingParticipant")
    protected val scope = CoroutineScope(dispatcher)

    open val isAudioEnabled: Boolean
        get() = audioEnabled

    open val isVideoEnabled: Boolean
        get() = videoEnabled

    val isScreenShareEnabled: Boolean
        get() = screenShareEnabled

    open val isPinned: Boolean
        get() = pinned

    internal fun setPinned(pinned: Boolean) {
        this.pinned = pinned
    }

    /**
     * Shares its backing flag with isScreenShareEnabled, so setting this also changes that getter
     * and getScreenShareView.
     */
    var isScreenShareActive: Boolean
        get() = screenShareEnabled
        set(value) {
            screenShareEnabled = value
        }

    val stageStatus: StageStatus
        get() = stage

    /**
     * Pins participant
     *
     * @return Error if any occurs.
     */
    open fun pin(): HostError? {
        // Without pin permission it returns an error at once and launches nothing.
        if (!this.selfHostPermissions.canPinParticipant) {
            return HostError.UnpinFailedError()
        }
        // Returns null right after launching; a failure inside the launched request never reaches
        // the return value.
        scope.launch {
            hostController.pinPeer(this@RtkMeetingParticipant.id)
        }
        return null
    }

    /**
     * Unpins participant
     *
     * @return Error if any occurs.
     */
    open fun unpin(): HostError.UnpinFailedError? {
        // Same permission check as pin.
        if (!this.selfHostPermissions.canPinParticipant) {
            return HostError.UnpinFailedError()
        }
        scope.launch {
            hostController.unpinPeer()
        }
        return null
    }

    /**
     * It adds a listener to the participant's update events
     *
     * @param participantUpdateListener This is the listener that will be called when the participant
     * is updated.
     */
    fun addParticipantUpdateListener(participantUpdateListener: ParticipantListener) {
        this.participantController.addListener(this, participantUpdateListener)
    }

    /**
     * It removes a listener from the participant's update listeners
     *
     * @param participantUpdateListener This is the listener that will be called when the participant
     * is updated.
     */
    fun removeParticipantUpdateListener(participantUpdateListener: ParticipantListener) {
        this.participantController.removeListener(this, participantUpdateListener)
    }

    /**
     * Unpins this participant through the participant controller.
     */
    internal fun release() {
        this.participantController.unpinParticipant(this@RtkMeetingParticipant)
        scope.cancel()
        dispatcher.close()
    }

    /**
     * The boolean entries go through the open getters, so a subclass override shows up here; flags
     * is nested as its own map.
     */
    open fun toMap(): Map<String, Any?> {
        val participantMap = HashMap<String, Any?>()
        participantMap["id"] = id
        participantMap["userId"] = userId
        participantMap["name"] = name
        participantMap["picture"] = picture
        participantMap["presetName"] = presetName
        participantMap["isHost"] = isHost
        participantMap["customParticipantId"] = customParticipantId
        participantMap["flags"] = flags.toMap()
        participantMap["audioEnabled"] = isAudioEnabled
        participantMap["videoEnabled"] = isVideoEnabled
        participantMap["screenShareEnabled"] = isScreenShareEnabled
        participantMap["isPinned"] = isPinned
        participantMap["stageStatus"] = stageStatus.toString()
        return participantMap
    }

    /**
     * If the video is enabled, return the video view.
     *
     * @return The videoView property is being returned.
     */
    fun getVideoView(): VideoView? {
        // Returns null while video is off, without asking the controller.
        if (!isVideoEnabled) return null
        
        return participantController.getVideoView(this)
    }

    /**
     * If the screen share is enabled, return the screen share view.
     *
     * @return The screenShareView property is being returned.
     */
    fun getScreenShareView(): VideoView? {
        // Returns null while screen share is off; this is the flag isScreenShareActive sets.
        if (!isScreenShareEnabled) {
            return null
        }

        return participantController.getScreenShareView(this)
    }
}
