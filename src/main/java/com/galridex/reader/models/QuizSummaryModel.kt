package com.galridex.reader.models

/** One section card of the quiz summary screen: its title and label/value rows. */
data class QuizSummaryModel(
    val title: String = "",
    val isAttempted: Boolean = false,
    val listOfSections: List<QuizSummaryModelValue> = emptyList()
)
