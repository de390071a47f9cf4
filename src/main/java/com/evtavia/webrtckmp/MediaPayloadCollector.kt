/*
 * Unwraps each value as a MediaEvent and forwards its payload; a value of any other type fails the
 * cast.
 */
package com.evtavia.webrtckmp

import kotlinx.coroutines.flow.FlowCollector

private class MediaPayloadCollector<T>(
    private val downstream: FlowCollector<MediaPayload>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PeerConnectionEvent.MediaEvent).payload)
    }
}
