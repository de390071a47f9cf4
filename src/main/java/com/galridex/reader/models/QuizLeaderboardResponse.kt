package com.galridex.reader.models

/** One page of a quiz leaderboard. */
data class QuizLeaderboardResponse(
    var data: List<QuizLeaderboardData>? = null,
    var total: Int? = null
)
