/*
 * Names the pinned message only by messageUuid and channelUuid, not by its content, with pinnedBy
 * as a full Member when sent.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Realtime event: a message was pinned. */
data class PinMessageModel(
    @SerializedName("messageUuid") var messageUuid: String? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("pinnedBy") var pinnedBy: Member? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(PinMessageModel::class.java)
    }
}
