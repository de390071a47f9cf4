/*
 * Serializable record of one transport's identifier, direction flags and WebRTC statistics; every
 * field is nullable.
 */
package com.mireto.realtimekit.internal.callstats.events

import kotlinx.serialization.Serializable
import callstats.models.WebRtcTransportStats

@Serializable
data class TransportStatistics(
    val transportId: String?,
    val consuming: Boolean?,
    val producing: Boolean?,
    val stats: WebRtcTransportStats?,
)
