package com.galridex.reader.models

/** A chat message of a webinar. */
data class WebinarChatModel(
    var id: String? = null,
    var userId: String? = null,
    var name: String? = null,
    var message: String? = null,
    var createdAt: Long = 0L
)
