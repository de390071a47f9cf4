package com.galridex.reader.models

/** One attempt's result on one goal (topic) of the quiz. */
data class GoalLevelReport(
    var attemptId: String? = null,
    var goalName: String = "",
    var totalQuestions: Double = 0.0,
    var correctQuestions: Double = 0.0,
    var incorrectQuestions: Double = 0.0,
    var skipped: Double = 0.0,
    var correctQuestionsMarks: Double = 0.0,
    var incorrectQuestionsMarks: Double = 0.0,
    var skippedMarks: Double = 0.0,
    var marksObtained: Double = 0.0,
    var timeTaken: Double = 0.0
)
