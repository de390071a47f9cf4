/*
 * A remote participant that adds host actions and locally tracked audio and video flags to the
 * shared meeting participant type. disableAudio, disableVideo and kick each check one
 * selfHostPermissions flag and return a HostError when it is missing. Otherwise they launch the
 * host call on scope and return null without waiting. The audio and video flags start false and
 * change only through the internal setters, which also emit a listener event through
 * participantController. Pin state is read from the controller on every access.
 */
package com.mireto.realtimekit.participants

import com.mireto.realtimekit.ParticipantFlags
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.host.HostError
import com.mireto.realtimekit.host.MediaControls
import app.permissions.HostPermissions
import kotlinx.coroutines.launch

/**
 * A remote meeting participant (not the local user).
 */
class RtkRemoteParticipant(
    id: String,
    userId: String,
    name: String,
    picture: String?,
    isHost: Boolean,
    customParticipantId: String?,
    flags: ParticipantFlags,
    presetName: String,
    selfHostPermissions: HostPermissions,
    participantController: ParticipantController,
    hostController: MediaControls,
) : RtkMeetingParticipant(
    id = id,
    userId = userId,
    name = name,
    picture = picture,
    isHost = isHost,
    customParticipantId = customParticipantId,
    flags = flags,
    presetName = presetName,
    selfHostPermissions = selfHostPermissions,
    participantController,
    hostController
) {

    /**
     * Public to read and private to write. isAudioEnabled and isVideoEnabled return these values.
     */
    var audioEnabled2: Boolean = false
        private set
    var videoEnabled2: Boolean = false
        private set

    /**
     * Requests to disable audio for this participant (host only).
     */
    fun disableAudio(): HostError? {
        if (!selfHostPermissions.canMuteAudio) {
            return HostError.MuteAudioFailedError()
        } else {
            // A null return means only that the request was launched. Whether the mute succeeds is
            // not reported here.
            scope.launch { hostController.muteAudio(id) }
            return null
        }
    }

    /**
     * Requests to disable video for this participant (host only).
     */
    fun disableVideo(): HostError? {
        if (!selfHostPermissions.canMuteVideo) {
            return HostError.MuteVideoFailedError()
        } else {
            scope.launch { hostController.muteVideo(id) }
            return null
        }
    }

    override val isAudioEnabled: Boolean
        get() = audioEnabled2

    override val isVideoEnabled: Boolean
        get() = videoEnabled2

    /**
     * False when nobody is pinned, because a null id never equals this participant's id.
     */
    override val isPinned: Boolean
        get() = participantController.findPinnedParticipant()?.id == id

    /**
     * Kicks the participant (host only).
     */
    fun kick(): HostError? {
        if (!selfHostPermissions.canKickParticipant) {
            return HostError.KickFailedError()
        } else {
            scope.launch { hostController.kickPeer(id) }
            return null
        }
    }

    internal fun setAudioEnabled(enabled: Boolean) {
        audioEnabled2 = enabled
        // Emits after assignment, with the stored value, even when the value did not change.
        participantController.emitEvent { it.onAudioStateChanged(this@RtkRemoteParticipant, audioEnabled2) }
    }

    internal fun setVideoEnabled(enabled: Boolean) {
        videoEnabled2 = enabled
        participantController.emitEvent { it.onVideoStateChanged(this@RtkRemoteParticipant, videoEnabled2) }
    }
}
