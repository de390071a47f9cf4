/*
 * Carries one transport's state change; only this module can build it, and MetaController
 * publishes it inside a MetaUpdated event.
 */
package com.mireto.realtimekit.meta

class MediaConnectionUpdate internal constructor(
    val transport: PeerRole,
    val state: SessionState,
    val reconnected: Boolean
) {
    override fun toString(): String {
        return "MediaConnectionUpdate(transport=$transport, state=$state, reconnected=$reconnected)"
    }
}
