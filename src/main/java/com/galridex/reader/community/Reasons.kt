/*
 * One report reason; its id is a String here, while ReportMessageOrUser sends reasonId as an Int.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A report reason. */
data class Reasons(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Reasons::class.java)
    }
}
