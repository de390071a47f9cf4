package com.mireto.media.webrtc.transport

import com.mireto.media.webrtc.producer.Producer
import webrtc.events.WebRtcAction
import webrtc.events.WebRtcActionEvent

class MediaTransport {
    // Tells whether an incoming event carries an info action.
    class ProduceDataPredicate {
        suspend operator fun invoke(data: WebRtcActionEvent): Boolean =
            data.event is WebRtcAction.InfoAction
    }
    // Collects the producer's event flow.
    inner class ProduceFlowCollector(private val producer: Producer) {
        suspend operator fun invoke() {
            // Suspends until the producer's event flow completes; each event goes to a
            // ProducerClosedCollector bound to this transport and producer.
            producer
                .eventFlow()
                .collect(ProducerClosedCollector(this@MediaTransport, producer))
        }
    }
}
