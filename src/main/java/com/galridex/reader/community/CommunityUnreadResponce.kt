package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Whether the user has unread community messages. */
data class CommunityUnreadResponce(
    @SerializedName("unread") var unread: Boolean? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(CommunityUnreadResponce::class.java)
    }
}
