/*
 * Unwraps each value as a GroupEvent and forwards its payload; a value of any other type fails the
 * cast.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class GroupPayloadCollector<T>(
    private val downstream: FlowCollector<GroupPayload>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PeerConnectionEvent.GroupEvent).payload)
    }
}
