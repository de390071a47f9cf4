/*
 * Holds a pinned entry, which may carry the message nested under message and also its text,
 * createdAt, member and assets at top level. isHidden and isDeleted read false when absent, since
 * Gson uses the no-arg constructor. MessageModel.pinned points back to this type, so the two can
 * nest inside each other.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A pinned message as the pinned list shows it. */
data class PinnedMessageModel(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("message") var message: MessageModel? = null,
    @SerializedName("timestamp") var timestamp: String? = null,
    @SerializedName("messageId") var messageId: String? = null,
    @SerializedName("isHidden") var isHidden: Boolean = false,
    @SerializedName("isDeleted") var isDeleted: Boolean = false,
    @SerializedName("text") var text: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("member") var member: Member? = null,
    @SerializedName("assets") var assets: ArrayList<Assets>? = null,
    @SerializedName("pinnedBy") var pinnedBy: Member? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(PinnedMessageModel::class.java)
    }
}
