package com.galridex.reader.models

/** A poll pushed during a live class: the question, its options and when answering closes. */
data class PollDetail(
    var pollId: String? = null,
    var question: String? = null,
    var options: List<PollAnswerOption>? = null,
    var multipleCorrect: Boolean = false,
    var includeInLeaderBoard: Boolean = false,
    var endEpoch: Long = 0L
)
