/*
 * Pairs an event batch with a peer id as one serializable packet.
 */
package callstats.models

import com.mireto.realtimekit.internal.callstats.events.EventBatch
import kotlinx.serialization.Serializable

@Serializable
data class SQSPacketStructure(
    val payload: EventBatch,
    val peerId: String
)
