package com.galridex.reader.models

/** One question of a quiz report, with how this attempt and all users did on it. */
data class QuizQuestionData(
    var id: String = "",
    var section: String? = null,
    var sequence: Int = 0,
    var difficulty: String? = null,
    var result: String? = null,
    var questionTime: Long = 0L,
    var averageTime: Long = 0L,
    var questionNumber: Int = 0,
    var correctPercent: Double = 0.0,
    var attemptPercent: Double = 0.0
)
