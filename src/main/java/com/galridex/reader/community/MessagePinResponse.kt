/*
 * Carries one page of pinned entries with the server's count; both stay null when their keys are
 * absent.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One page of pinned messages. */
data class MessagePinResponse(
    @SerializedName("pinnedMessages") var pinnedMessages: ArrayList<PinnedMessageModel>? = null,
    @SerializedName("count") var count: Int? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessagePinResponse::class.java)
    }
}
