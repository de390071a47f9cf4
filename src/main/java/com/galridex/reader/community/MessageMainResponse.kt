/*
 * Carries one page of messages; hasMore and count are nullable, so a missing hasMore reads null,
 * not false, and parentMessage is filled only when the answer includes that key.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One page of messages. */
data class MessageMainResponse(
    @SerializedName("messages") var messages: ArrayList<MessageModel>? = null,
    @SerializedName("hasMore") var hasMore: Boolean? = null,
    @SerializedName("count") var count: Int? = null,
    @SerializedName("parentMessage") var parentMessage: MessageModel? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageMainResponse::class.java)
    }
}
