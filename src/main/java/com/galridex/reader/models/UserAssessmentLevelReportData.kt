package com.galridex.reader.models

/** One attempt's overall result (or the average over all users). */
data class UserAssessmentLevelReportData(
    var attemptId: String = "",
    var marksObtained: Double = 0.0,
    var percentage: Double = 0.0,
    var percentile: Double = 0.0,
    var totalTime: Double = 0.0,
    var correctQuestions: Double = 0.0,
    var incorrectQuestions: Double = 0.0,
    var skippedQuestions: Double? = null,
    var accuracy: Double = 0.0,
    var assessmentTotalMarks: Double = 0.0,
    var correctQuestionsMarks: Double = 0.0,
    var incorrectQuestionsMarks: Double = 0.0,
    var skippedQuestionsMarks: Double = 0.0,
    var createdDate: CreatedDetail? = null
)
