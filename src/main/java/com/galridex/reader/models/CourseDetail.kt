package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/** A course a library-search chapter belongs to. */
data class CourseDetail(
    @SerializedName("_id") var courseId: String? = null,
    @SerializedName("courseName") var courseName: String = ""
)
