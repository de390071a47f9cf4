package com.galridex.reader.models

/** A course a chapter item belongs to. */
data class CourseDetail(
    var _id: String? = null,
    var title: String? = null
)
