package com.galridex.reader.models

/** How many participants chose one poll option, and their share. */
data class AnswerAttemptStat(
    var option: String = "",
    var count: Int = 0,
    var percentage: Double = 0.0,
    var isCorrect: Boolean = false
)
