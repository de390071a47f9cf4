/*
 * Holds one message as Gson reads it and nests the other models: member, entity, channel,
 * metadata, reactions and pinned. It also nests itself through parentMessage, so Gson reads and
 * writes a chain of parents recursively when it parcels. Properties with a false default read
 * false when their key is absent, because every parameter has a default and Gson builds the object
 * through the no-arg constructor; nullable ones such as isBookmarked and isUnread read null, so
 * callers must treat null apart from false.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A chat message. The last five flags are local rows (welcome card, loading row, ...), not JSON. */
data class MessageModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null,
    @SerializedName("member") var member: Member? = null,
    @SerializedName("entity") var entity: Entity? = null,
    @SerializedName("channel") var channel: ChannelModel? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("metadata") var metadata: Metadata? = null,
    @SerializedName("reactions") var reactions: ArrayList<Reaction>? = null,
    @SerializedName("replyMembers") var replyMembers: ArrayList<Member>? = null,
    @SerializedName("replyCount") var replyCount: Int? = null,
    @SerializedName("isBlocked") var isBlocked: Boolean = false,
    @SerializedName("isHighlighted") var isHighlighted: Boolean = false,
    @SerializedName("showReactions") var showReactions: Boolean = false,
    @SerializedName("pinned") var pinned: PinnedMessageModel? = null,
    @SerializedName("isBookmarked") var isBookmarked: Boolean? = null,
    @SerializedName("isUnread") var isUnread: Boolean? = null,
    @SerializedName("actions") var actions: ArrayList<String>? = null,
    @SerializedName("parentUuid") var parentUuid: String? = null,
    @SerializedName("parentMessage") var parentMessage: MessageModel? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("isWelcome") var isWelcome: Boolean = false,
    @SerializedName("isLoader") var isLoader: Boolean = false,
    @SerializedName("isPlaceholder") var isPlaceholder: Boolean = false,
    @SerializedName("isDeleted") var isDeleted: Boolean = false,
    @SerializedName("isHidden") var isHidden: Boolean = false,
    @SerializedName("isNotificationPrompt") var isNotificationPrompt: Boolean = false,
    @SerializedName("mentions") var mentions: HashMap<String, Member>? = null,
    @SerializedName("disableReplies") var disableReplies: Boolean = false,
    @SerializedName("notificationsEnabled") var notificationsEnabled: Boolean = false
) : JsonParcelable() {
    // As a data class, equality compares every constructor property, so toggling isHighlighted or
    // showReactions makes two copies of the same message unequal.
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageModel::class.java)
    }
}
