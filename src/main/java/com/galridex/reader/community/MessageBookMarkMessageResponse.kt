/*
 * Both fields have defaults, so Gson builds it through the no-arg constructor and missing keys
 * leave an empty list and a count of zero.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One page of bookmarked messages. */
data class MessageBookMarkMessageResponse(
    @SerializedName("bookmarks") var bookmarks: ArrayList<Bookmark> = arrayListOf(),
    @SerializedName("count") var count: Int = 0
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageBookMarkMessageResponse::class.java)
    }
}
