package com.galridex.reader.entities

import java.io.Serializable

/** One item of a course's media slider: a video (status, upload) or a picture (type "img"). */
data class VideoItem(
    var id: String? = null,
    var title: String? = null,
    var status: String? = null,
    var thumbnail: String? = null,
    var uploadLink: String? = null
) : Serializable {
    /** A picture: its type is the status the slider page reads ("img" shows no play button), its image the thumbnail. */
    constructor(type: String?, image: String?) : this(status = type, thumbnail = image)
}
