package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One bookmarked message, with the entity and channel it was posted in. */
data class Bookmark(
    @SerializedName("message") var message: MessageModel? = null,
    @SerializedName("entity") var entity: Entity? = null,
    @SerializedName("channel") var channel: ChannelModel? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Bookmark::class.java)
    }
}
