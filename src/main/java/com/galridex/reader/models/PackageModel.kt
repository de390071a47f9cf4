package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/** A package (bundle of courses) found by the library search. */
data class PackageModel(
    @SerializedName("_id") var Id: String = "",
    @SerializedName("title") var Title: String = "",
    @SerializedName("publisher") var Publisher: String? = null,
    @SerializedName("coverVersion") var CoverVersion: Int? = null
)
