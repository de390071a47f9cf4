package com.galridex.reader.models

/** Where the home screen's scenes are served from. */
data class SceneUrlResponse(
    var scenesUrl: String? = null
)
