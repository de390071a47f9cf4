/*
 * Forwards each value as a PayloadEvent, or as null for any other type, so no value is dropped.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class PayloadEventCollector<T>(
    private val downstream: FlowCollector<PeerConnectionEvent.PayloadEvent?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(value as? PeerConnectionEvent.PayloadEvent)
    }
}
