package com.galridex.reader.models

/** One label / value row of a quiz summary card. */
data class QuizSummaryModelValue(
    val sectionName: String,
    val sectionValue: String
)
