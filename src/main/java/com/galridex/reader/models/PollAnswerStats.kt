package com.galridex.reader.models

/** A closed poll's results: the correct answers and the spread of answers given. */
data class PollAnswerStats(
    var pollId: String? = null,
    var correctAnswers: List<String>? = null,
    var options: List<PollAnswerOption>? = null,
    var totalResponses: Int = 0
)
