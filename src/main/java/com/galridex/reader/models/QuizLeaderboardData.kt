package com.galridex.reader.models

/** One row of a quiz leaderboard. */
data class QuizLeaderboardData(
    var userId: String? = null,
    var fname: String? = null,
    var rank: Int = 0,
    var marksObtained: Double = 0.0,
    var percentile: Double = 0.0,
    var totalTime: Long? = null,
    var correctQuestions: Int = 0,
    var incorrectQuestions: Int = 0,
    var skippedQuestions: Int = 0,
    var accuracy: Double = 0.0,
    var type: String? = null,
    var createdDate: CreatedDetail? = null
)
