package com.galridex.reader.models

/** The watch time the server has recorded for a course item, and what is left of the allowance. */
data class WatchTimeResponse(
    var currentWatchTime: Double? = null,
    var timeRemaining: Long? = null
)
