package com.mireto.media.webrtc.transport

import com.mireto.media.webrtc.producer.Producer
import kotlinx.coroutines.flow.FlowCollector
import webrtc.events.WebRtcAction
import webrtc.events.WebRtcActionEvent

/** Passes a producer's close (its JoinAction) on to the listeners of its transport. */
class ProducerClosedCollector(
    private val transport: MediaTransport,
    private val producer: Producer,
) : FlowCollector<WebRtcActionEvent> {
    override suspend fun emit(value: WebRtcActionEvent) {
        if (value.action is WebRtcAction.JoinAction) {
            transport.eventFlow.emit(value)
        }
    }
}
