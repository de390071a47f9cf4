/*
 * Unwraps each value as a ListEvent and forwards its item list; a value of any other type fails
 * the cast.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class ListEventCollector<T>(
    private val downstream: FlowCollector<List<ListItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PeerConnectionEvent.ListEvent).items)
    }
}
