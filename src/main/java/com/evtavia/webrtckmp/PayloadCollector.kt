/*
 * Module-visible collector that unwraps each value as a RawEvent and emits its payload; a value of
 * any other type fails the cast.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

internal class PayloadCollector<T>(
    private val downstream: FlowCollector<RawPayload>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PeerConnectionEvent.RawEvent).payload)
    }
}
