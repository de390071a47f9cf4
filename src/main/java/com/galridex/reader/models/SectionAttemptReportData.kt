package com.galridex.reader.models

/** One section's counts and marks in one attempt. */
data class SectionAttemptReportData(
    var sectionTotalQuestions: Double? = null,
    var sectionCorrectQuestions: Double? = null,
    var sectionCorrectQuestionsMarks: Double? = null,
    var sectionInCorrectQuestions: Double? = null,
    var sectionInCorrectQuestionsMarks: Double? = null,
    var sectionSkippedQuestions: Double? = null,
    var sectionSkippedQuestionsMarks: Double? = null,
    var marksObtained: Double? = null,
    var sectionTimeTaken: Long? = null,
    var totalSectionMarks: Double? = null,
    var sectionPercentile: Double? = null,
    var sectionAccuracy: Double? = null
)
