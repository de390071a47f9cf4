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
    @SerializedName("member") var member: Member? = null,
    @SerializedName("messageUuid") var messageUuid: String? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("isAdded") var isAdded: Boolean = false
) : JsonParcelable() {
    /**
     * A row of the reactions' "All" page is a Reaction whose emoji line names its members and whose emojiCode is its
     * reaction's key ("name^^^code"), as ReactionMembersAdapter reads them: its groupKey and memberNames are those fields.
     */
    var groupKey: String?
        get() = emojiCode
        set(value) { emojiCode = value }
    var memberNames: String?
        get() = emoji
        set(value) { emoji = value }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Reaction::class.java)
    }
}
