package com.galridex.reader.models

/** A package (bundle of courses) found by the library search. */
data class PackageModel(
    var _id: String? = null,
    var title: String? = null,
    var coverImageUrl: String? = null,
    var coverVersion: Int? = null,
    var coursesCount: Int? = null
)
