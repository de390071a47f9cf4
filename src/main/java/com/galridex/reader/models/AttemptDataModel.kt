package com.galridex.reader.models

/** One attempt in the attempt picker of a practice report. */
data class AttemptDataModel(
    var attemptId: String = "",
    var attemptName: String = ""
)
