package com.galridex.reader.models

/** One participant's standing on a live-class or quiz leaderboard. */
data class UserSession(
    var userId: String? = null,
    var name: String = "",
    var imageUrl: String? = null,
    var totalCorrectAnswers: Int = 0,
    var totalAttempts: Int = 0,
    var averageTimeTaken: Double = 0.0,
    var timeTaken: Double? = null
)
