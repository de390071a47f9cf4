/*
 * Holds one track to send, with its stream, a screen-share flag, and optional encodings, codecs
 * and codec options. The constructor fixes them, and the accessors return them. codecOptions is a
 * public property rather than an accessor.
 */
package com.mireto.media

import com.evtavia.webrtckmp.MediaStream
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.RtpEncodingParameters

/** What a sending engine needs to add one track. */
class ProduceParams(
    private val track: MediaStreamTrack,
    private val stream: MediaStream,
    private val screenShare: Boolean,
    private val encodings: List<RtpEncodingParameters>?,
    private val codecs: List<Codec>? = null,
    val codecOptions: Map<String, Any?>? = null,
) {
    fun track(): MediaStreamTrack = track

    fun stream(): MediaStream = stream

    fun screenShare(): Boolean = screenShare

    fun encodings(): List<RtpEncodingParameters>? = encodings

    fun codecs(): List<Codec>? = codecs
}
