package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/** A package a course is part of. */
data class PackageDetail(
    @SerializedName("_id") var Id: String? = null,
    @SerializedName("packageName") var PackageName: String? = null
)
