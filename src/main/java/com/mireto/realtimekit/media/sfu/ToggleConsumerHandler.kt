/*
 * Forwards one consumer toggle request to the client's socket handler, suspending until that call
 * returns.
 */
package com.mireto.realtimekit.media.sfu

import media.edge.ConsumerToggleRequest

internal class ToggleConsumerHandler(private val client: RtkSfuClient, private val request: ConsumerToggleRequest) {
    internal suspend operator fun invoke() {
        client.getSocketHandler().toggleConsumer(request)
    }
}
