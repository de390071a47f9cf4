/*
 * Groups the mid, receiver, track and transceiver of one received track, any of which may be null.
 */
package com.mireto.media.webrtc.consumer

import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.RtpReceiver
import com.evtavia.webrtckmp.RtpTransceiver

/** The track event a consumer was matched with. */
class ConsumerInfo(
    val mid: String?,
    val receiver: RtpReceiver?,
    val track: MediaStreamTrack?,
    val transceiver: RtpTransceiver?,
) {
    /**
     * Read from the track on each access; null when there is no track.
     */
    val kind: MediaStreamTrackKind? get() = track?.kind
}
