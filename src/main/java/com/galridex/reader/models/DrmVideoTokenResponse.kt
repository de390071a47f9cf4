package com.galridex.reader.models

/** A DRM licence token for one video of a course. */
data class DrmVideoTokenResponse(
    var token: String? = null,
    var licenseUrl: String? = null,
    var videoUrl: String? = null,
    var expiry: Long? = null
)
