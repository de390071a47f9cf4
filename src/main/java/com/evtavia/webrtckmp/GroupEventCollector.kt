/*
 * Forwards each value downstream as a GroupEvent, or as null when it is any other type.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class GroupEventCollector<T>(
    private val downstream: FlowCollector<PeerConnectionEvent.GroupEvent?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value as? PeerConnectionEvent.GroupEvent)
    }
}
