/*
 * Names the unpinned message by messageUuid and channelUuid; unlike PinMessageModel, it carries no
 * member.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Realtime event: a message was unpinned. */
data class UnPinMessageModel(
    @SerializedName("messageUuid") var messageUuid: String? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(UnPinMessageModel::class.java)
    }
}
