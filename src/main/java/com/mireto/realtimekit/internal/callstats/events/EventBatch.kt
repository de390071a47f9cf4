package com.mireto.realtimekit.internal.callstats.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The events EventBatcher gathered between two major events; sent to the collector as one packet.
 */
@Serializable
class EventBatch(@SerialName("entries") val events: MutableList<EventEntry>)
