/*
 * A predicate that returns true when a producer id is not in the given list, comparing an id
 * rebuilt from its string value.
 */
package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.producer.ProducerId

internal class ProducerNotInListFilter(
    private val producerIds: List<ProducerId>
) : (ProducerId) -> Boolean {

    override fun invoke(producerId: ProducerId): Boolean = invoke(producerId.value())

    private fun invoke(it: String): Boolean {
        return !producerIds.contains(ProducerId.of(it))
    }
}
