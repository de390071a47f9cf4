/*
 * Holds the codes and default messages that the HostError subclasses pass to their constructor,
 * and gives each subclass its type name through the typeName override of ErrorFormatter.
 */
package com.mireto.realtimekit.host

import com.mireto.realtimekit.errors.ErrorFormatter

internal object HostErrorNames : ErrorFormatter<HostError>() {
    /**
     * Each of the four HostError subclasses matches a named branch, so "HostError" is returned
     * only for a subclass that has no case here.
     */
    override fun typeName(error: HostError): String = when (error) {
        is HostError.UnpinFailedError -> "PinPermissionDenied"
        is HostError.MuteVideoFailedError -> "MuteVideoPermissionDenied"
        is HostError.MuteAudioFailedError -> "MuteAudioPermissionDenied"
        is HostError.KickFailedError -> "KickPermissionDenied"
        else -> "HostError"
    }

    const val UNPIN_PEER_CODE = 3000
    const val MUTE_VIDEO_CODE = 3002
    const val MUTE_AUDIO_CODE = 3003
    const val KICK_CODE = 3006

    const val UNPIN_PEER_MESSAGE = "Failed to unpin peer"
    const val MUTE_VIDEO_MESSAGE = "Failed to mute video"
    const val MUTE_AUDIO_MESSAGE = "Failed to mute audio"
    const val KICK_MESSAGE = "Failed to kick"
}
