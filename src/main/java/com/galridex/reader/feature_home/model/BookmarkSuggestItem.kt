package com.galridex.reader.feature_home.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from the "_id" key and resource from the nested "galridex:resource" object.
 */
data class BookmarkSuggestItem(
    @SerializedName(value = "_id")
    val id: String,
    @SerializedName(value = "galridex:resource")
    val resource: Resource
)
