package com.galridex.reader.models

/** The live-class detail of a course item. */
data class LiveClassResponse(
    var resource: LiveClassResource? = null,
    var timeToLive: Long = 0L,
    var createdBy: String? = null,
    var mobileParticipantAuthToken: String? = null
)
