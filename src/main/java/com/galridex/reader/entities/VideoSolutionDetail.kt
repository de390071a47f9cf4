package com.galridex.reader.entities

import com.google.gson.annotations.SerializedName

/**
 * Fields bind to "galridex:"-prefixed JSON keys, except assetId, which uses its own name.
 */
data class VideoSolutionDetail(
    @SerializedName("galridex:title")
    val title: String? = null,
    @SerializedName("galridex:type")
    val type: String? = null,
    @SerializedName("galridex:coverVersion")
    val coverVersion: Int? = null,
    @SerializedName("galridex:uploadVideoThumb")
    val uploadVideoThumb: String? = null,
    val assetId: String? = null
)
