package com.galridex.reader.models

/** Results per difficulty level; a level with no questions is null. */
data class DifficultyLevelReportData(
    var attemptId: String? = null,
    var easyQuestionAttemptData: DifficultyAttemptData? = null,
    var mediumQuestionAttemptData: DifficultyAttemptData? = null,
    var hardQuestionAttemptData: DifficultyAttemptData? = null
)

/** The counts, marks and time of one difficulty level. */
data class DifficultyAttemptData(
    var totalQuestions: Int = 0,
    var correctQuestions: Int = 0,
    var inCorrectQuestions: Int = 0,
    var skippedQuestions: Int = 0,
    var accuracy: Double = 0.0,
    var marksObtained: Double = 0.0,
    var totalMarks: Double = 0.0,
    var timeTaken: Long = 0L
)
