/*
 * Holds auth token, config and base URL; title and start timestamp are body vars, so data-class
 * equals and copy ignore them.
 */
package com.mireto.realtimekit.meta

data class MeetingInfo(
    val authToken: String,
    val config: MeetingConfig,
    val baseUrl: String
) {
    var meetingTitle: String? = null
    var startedTimestamp: String? = null
}
