/*
 * Defines the closed set of host-action failures: each subclass takes its numeric code and message
 * from HostErrorNames, and toString hands formatting to that same object.
 */
package com.mireto.realtimekit.host

import com.mireto.realtimekit.errors.ErrorInfo

sealed class HostError(override val code: Int, override val message: String) : ErrorInfo {

    class UnpinFailedError : HostError(
        HostErrorNames.UNPIN_PEER_CODE,
        HostErrorNames.UNPIN_PEER_MESSAGE,
    )

    class MuteVideoFailedError : HostError(
        HostErrorNames.MUTE_VIDEO_CODE,
        HostErrorNames.MUTE_VIDEO_MESSAGE,
    )

    class MuteAudioFailedError : HostError(
        HostErrorNames.MUTE_AUDIO_CODE,
        HostErrorNames.MUTE_AUDIO_MESSAGE,
    )

    /**
     * A null or omitted message falls back to the default kick text, while the code stays fixed.
     */
    class KickFailedError(message: String? = null) : HostError(
        HostErrorNames.KICK_CODE,
        message ?: HostErrorNames.KICK_MESSAGE,
    )

    override fun toString(): String = HostErrorNames.format(this)
}
