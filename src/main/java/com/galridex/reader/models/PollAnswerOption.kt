package com.galridex.reader.models

/** One answer option of a poll, with how many chose it once results are out. */
data class PollAnswerOption(
    var id: String? = null,
    var option: String? = null,
    var count: Int = 0,
    var percentage: Double = 0.0,
    var selected: Boolean = false
)
