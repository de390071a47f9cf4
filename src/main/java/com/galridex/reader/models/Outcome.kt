package com.galridex.reader.models

/** One outcome card of a course landing page: an icon key, a title and a description. */
data class Outcome(
    var icon: String? = null,
    var title: String? = null,
    var description: String? = null
)
