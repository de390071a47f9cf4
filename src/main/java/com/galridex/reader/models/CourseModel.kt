package com.galridex.reader.models

/** A course found by the library search. */
data class CourseModel(
    var _id: String? = null,
    var title: String? = null,
    var coverImageUrl: String? = null,
    var coverVersion: Int? = null,
    var itemsCount: Int? = null,
    var progress: Int? = null
)
