/*
 * Parcelable Gson model that pairs a message with a block flag; the flag defaults to false when
 * the JSON omits it.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** EventBus event: a user was blocked or unblocked. */
data class BlockUnBlockUser(
    @SerializedName("messageModel") var messageModel: MessageModel? = null,
    @SerializedName("isBlocked") var isBlocked: Boolean = false
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(BlockUnBlockUser::class.java)
    }
}
