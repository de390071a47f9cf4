/*
 * Serves as both request body and answer; Gson writes only the fields that are set, since it omits
 * null fields by default.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Body/answer of the mark-unread call. */
data class MarkUnread(
    @SerializedName("unreadCount") var unreadCount: Int? = null,
    @SerializedName("isUnread") var isUnread: Boolean? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MarkUnread::class.java)
    }
}
