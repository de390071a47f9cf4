package com.galridex.reader.models

/** A course of a home-feed category row: enough to show its cover. */
data class HomeCategoryItem(
    var id: String? = null,
    var title: String? = null,
    var coverVersion: Int? = null,
    var defaultCover: String? = null
)
