/*
 * Holds one channel's count: channelUuid with its unreadCount, which reads null, not zero, when
 * absent.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Unread counts of the channels. */
data class UnreadCountResponse(
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("unreadCount") var unreadCount: Int? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(UnreadCountResponse::class.java)
    }
}
