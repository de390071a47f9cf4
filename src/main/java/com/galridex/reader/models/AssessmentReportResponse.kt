package com.galridex.reader.models

import com.google.gson.JsonObject

/**
 * A quiz report: the assessment (its questions) and the user's report, live (ranked) or practice
 * (per attempt).
 */
data class AssessmentReportResponse(
    var reportUrl: String? = null,
    var assessment: AssessmentDetail? = null,
    var liveReport: AssessmentReport? = null,
    var practiceReport: AssessmentReport? = null
)

/** The assessment a report is about; questionResObject holds its questions JSON. */
data class AssessmentDetail(
    var _id: String? = null,
    var title: String? = null,
    var reportUrl: String? = null,
    var questionResObject: JsonObject? = null
)

/** The user's results on an assessment, overall and broken down by question, goal, section and difficulty. */
data class AssessmentReport(
    var rank: Int? = null,
    var averagePerformanceReports: UserAssessmentLevelReportData? = null,
    var userAssessmentLevelReports: List<UserAssessmentLevelReportData>? = null,
    var userQuestionLevelReports: List<UserQuestionLevelReport>? = null,
    var userGoalLevelReports: List<GoalLevelReport>? = null,
    var sectionLevelReport: List<JsonObject>? = null,
    var difficultyLevelReports: List<DifficultyLevelReportData>? = null
)

/** One attempt's per-question results. */
data class UserQuestionLevelReport(
    var attemptId: String? = null,
    var userQuestionReport: JsonObject? = null,
    var correctQuestionIds: List<String> = emptyList(),
    var incorrectQuestionIds: List<String> = emptyList()
)
