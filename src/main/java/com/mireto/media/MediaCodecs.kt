package com.mireto.media

import logging.Logger
import webrtc.events.NodeType

/** The codecs a media device offers: opus for audio and VP8 for video, on every node type. */
object MediaCodecs {
    fun forPlatform(logger: Logger, sfu: NodeType): List<Codec> {
        val codecs = listOf(Codec("opus"), Codec("VP8", listOf("nack", "nack pli", "goog-remb")))
        logger.debug("MediaCodecs: ${codecs.joinToString { it.name() }} for $sfu")
        return codecs
    }
}
