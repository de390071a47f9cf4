package com.galridex.reader.models

/** A chapter item found by the library search, with the courses it belongs to. */
data class ChapterModel(
    var _id: String? = null,
    var title: String? = null,
    var itemType: String? = null,
    var courseDetails: List<CourseDetail>? = null
)
