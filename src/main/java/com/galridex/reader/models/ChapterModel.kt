package com.galridex.reader.models


import com.google.gson.annotations.SerializedName

/** A chapter item found by the library search, with the courses it belongs to. */
data class ChapterModel(
    @SerializedName("_id") var Id: String = "",
    @SerializedName("type") var Type: String = "",
    @SerializedName("title") var Title: String = "",
    @SerializedName("coursesDetails") var CoursesDetails: List<CourseDetail> = emptyList()
)
