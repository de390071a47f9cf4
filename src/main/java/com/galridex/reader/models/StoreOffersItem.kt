package com.galridex.reader.models

/** One store offer banner: its image and where a tap goes. */
data class StoreOffersItem(
    var imageUrl: String? = null,
    var url: String? = null
)
