package com.mireto.realtimekit.self

import com.mireto.realtimekit.events.RegistrableListener
import com.mireto.realtimekit.media.AudioDevice
import com.mireto.realtimekit.media.VideoDevice
import com.mireto.realtimekit.waitingroom.WaitingRoomStatus
import app.permissions.SelfPermissions

/**
 * Listener interface for events about the local participant.
 */
public interface SelfEventListener : RegistrableListener {

    /** Fired after this device starts screen share. */
    public fun onScreenShareStarted() {}

    /** Fired after the selected video device changes; [videoDevice] is the active device. */
    public fun onVideoDeviceSelected(videoDevice: VideoDevice) {}

    /** Fired when local microphone availability changes. */
    public fun onAudioEnabledChanged(enabled: Boolean) {}

    /** Fired when local camera availability changes. */
    public fun onVideoEnabledChanged(enabled: Boolean) {}

    /** Fired when local screen-share availability changes. */
    public fun onScreenShareEnabledChanged(enabled: Boolean) {}

    /** Fired after this device stops screen share. */
    public fun onScreenShareStopped() {}

    /** Fired after the selected audio device changes; [audioDevice] is the active device. */
    public fun onAudioDeviceSelected(audioDevice: AudioDevice) {}

    /** Fired when effective local permissions change. */
    public fun onPermissionChanged(permission: SelfPermissions) {}

    /** Fired when media connects. */
    public fun onMediaConnected() {}

    /** Fired when media disconnects. */
    public fun onMediaDisconnected() {}

    /** Fired when a screen share start request fails with [reason]. */
    public fun onScreenShareStartFailed(reason: String = "unknown") {}

    /** Fired when media is reset. */
    public fun onMediaReset() {}

    /** Fired when the list of audio devices changes. */
    public fun onAudioDevicesUpdated(devices: List<AudioDevice>) {}

    /** Fired when the local [RtkSelfParticipant] changes. */
    public fun onSelfParticipantChanged(participant: RtkSelfParticipant) {}

    /** Fired when the waiting-list status of this device changes. */
    public fun onWaitListStatusChanged(waitListStatus: WaitingRoomStatus) {}

    public fun onPinned() {}

    public fun onUnpinned() {}

    public fun onScreenShareUpdated(isEnabled: Boolean) {}

    public fun onCameraPermissionDenied() {}

    public fun onMicrophonePermissionDenied() {}

    public fun onRemovedFromMeeting() {}

    public fun onPermissionsUpdated(permission: SelfPermissions) {}
}
