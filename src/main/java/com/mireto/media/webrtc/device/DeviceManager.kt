package com.mireto.media.webrtc.device

import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.media.webrtc.transport.RtcSessionConfig
import com.mireto.media.webrtc.transport.TransportOptions
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import webrtc.events.NodeType

/**
 * The media device of one SFU node: builds its send and receive transports with the ICE servers
 * each call is given.
 */
class DeviceManager(
    private val sfu: NodeType,
    val config: DeviceConfig,
    private val scope: CoroutineScope,
    private val logger: Logger2,
) {
    suspend fun createSendTransport(params: RtcSessionConfig): MediaTransport =
        createTransport(RtpTransceiverDirection.SendOnly, params)

    suspend fun createRecvTransport(params: RtcSessionConfig): MediaTransport =
        createTransport(RtpTransceiverDirection.RecvOnly, params)

    // The transport's peer connection is set up here, before the caller connects it.
    private suspend fun createTransport(direction: RtpTransceiverDirection, params: RtcSessionConfig): MediaTransport {
        logger.debug("DeviceManager: creating ${direction.name} transport on $sfu")
        val transport = MediaTransport(sfu, TransportOptions(direction, iceServers = params.iceServers), scope, logger)
        transport.init()
        return transport
    }
}
