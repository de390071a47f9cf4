/*
 * Bundles meeting metadata, log entries and a service name into one serializable payload.
 */
package com.mireto.realtimekit.observability

import kotlinx.serialization.Serializable

@Serializable
data class PostRtkLogs(
    val meetingMetadata: MeetingMetaData,
    val logs: List<Map<String, String?>>,
    val serviceName: String
)
