package com.galridex.reader.models

/** The home feed: its category rows. */
data class HomeFeedResponse(
    var categories: ArrayList<HomeFeedCategories>? = null
)
