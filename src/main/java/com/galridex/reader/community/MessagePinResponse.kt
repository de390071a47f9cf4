package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One page of pinned messages. */
data class MessagePinResponse(
    @SerializedName("pins") var pins: ArrayList<MessageModel>? = null,
    @SerializedName("count") var count: Int? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessagePinResponse::class.java)
    }
}
