package com.galridex.reader.models

/** One category row of the home feed. */
data class HomeFeedCategories(
    var label: String? = null,
    var count: Int = 0,
    var courses: ArrayList<HomeCategoryItem>? = null
)
