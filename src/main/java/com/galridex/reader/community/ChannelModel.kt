/*
 * Gson and Parcelable model of one community channel. It holds ids, names, display details, the
 * member's role and counts, flags for writing, muting and an active audio room, and the channel's
 * entity and course. Every field is nullable, so readers must handle missing values, for example
 * an unreadCount of null rather than zero.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A community channel. */
data class ChannelModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("channelTitle") var channelTitle: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("emoji") var emoji: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("unreadCount") var unreadCount: Int? = null,
    @SerializedName("isWritable") var isWritable: Boolean? = null,
    @SerializedName("isAudioRoomActive") var isAudioRoomActive: Boolean? = null,
    @SerializedName("isMuted") var isMuted: Boolean? = null,
    @SerializedName("memberCount") var memberCount: Int? = null,
    @SerializedName("entity") var entity: Entity? = null,
    @SerializedName("courseDetail") var courseDetail: CourseDetail? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(ChannelModel::class.java)
    }
}
