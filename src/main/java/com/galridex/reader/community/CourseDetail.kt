/*
 * Holds a channel's course as Gson reads it: each property takes its @SerializedName key, a key
 * the server omits stays null, and the object parcels as JSON text via JsonParcelable.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** The course a channel belongs to. */
data class CourseDetail(
    @SerializedName("cId") var cId: String? = null,
    @SerializedName("courseId") var courseId: String? = null,
    @SerializedName("courseName") var courseName: String? = null,
    @SerializedName("emojiCode") var emojiCode: String? = null,
    @SerializedName("accessType") var accessType: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(CourseDetail::class.java)
    }
}
