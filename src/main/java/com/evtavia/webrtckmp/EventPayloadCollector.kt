/*
 * Unwraps each incoming value as a PayloadEvent and forwards only its payload downstream.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class EventPayloadCollector<T>(
    private val downstream: FlowCollector<EventPayload>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a PayloadEvent throws ClassCastException here.
        downstream.emit((value as PeerConnectionEvent.PayloadEvent).payload)
    }
}
