package com.galridex.reader.models

/** The answer counts of one quiz section, shown before submitting. */
data class QuizSummaryDataModel(
    var sectionName: String = "",
    var totalQuestions: Int = 0,
    var answeredQuestions: Int = 0,
    var unAnsweredQuestions: Int = 0,
    var markedForReview: Int = 0,
    var answeredAndMarkedForReview: Int = 0,
    var notVisited: Int = 0
)
