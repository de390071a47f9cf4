/*
 * Forwards each value as a ListEvent, or as null for any other type, so downstream must accept
 * null.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class HandlerEventCollector<T>(
    private val downstream: FlowCollector<PeerConnectionEvent.ListEvent?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(value as? PeerConnectionEvent.ListEvent)
    }
}
