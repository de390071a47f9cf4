package com.galridex.reader.feature_home.model

import com.google.gson.annotations.SerializedName

/**
 * Only the "galridex:title" key is mapped; bookmark suggestions pass it to SearchResult.
 */
data class Resource(
    @SerializedName(value = "galridex:title")
    val title: String
)
