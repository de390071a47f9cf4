package com.galridex.reader.entities

import java.io.Serializable

/** One item of a course's media slider: a video (status, upload) or a picture (type "img"). */
data class VideoItem(
    var id: String? = null,
    var title: String? = null,
    var type: String? = null,
    var image: String? = null,
    var thumbnail: String? = null,
    var status: String? = null,
    var uploadLink: String? = null
) : Serializable
