package com.galridex.reader.models

/** Library search results, grouped as the server returns them. */
data class CourseSearchResponse(
    var Courses: List<CourseModel>? = null,
    var Packages: List<PackageModel>? = null,
    var Chapters: List<ChapterModel>? = null
)
