package com.galridex.reader.entities

import java.io.Serializable

/** A course's cover media: promo videos and cover image paths. */
data class Covers(
    var videos: List<VideoItem>? = null,
    var images: List<String>? = null
) : Serializable
