package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A reaction on a message. */
data class Reaction(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("emoji") var emoji: String? = null,
    @SerializedName("emojiCode") var emojiCode: String? = null,
    @SerializedName("reactionName") var reactionName: String? = null,
    @SerializedName("reactionCode") var reactionCode: String? = null,
    @SerializedName("groupKey") var groupKey: String? = null,
    @SerializedName("member") var member: Member? = null,
    @SerializedName("memberNames") var memberNames: String? = null,
    @SerializedName("messageUuid") var messageUuid: String? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("isAdded") var isAdded: Boolean = false
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Reaction::class.java)
    }
}
