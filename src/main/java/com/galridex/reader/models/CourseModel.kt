package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/** A course found by the library search. */
data class CourseModel(
    @SerializedName("_id") var Id: String = "",
    @SerializedName("title") var Title: String = "",
    @SerializedName("publisher") var Publisher: String? = null,
    @SerializedName("packageDetails") var PackageDetails: List<PackageDetail>? = null,
    @SerializedName("coverVersion") var CoverVersion: Int? = null
)
