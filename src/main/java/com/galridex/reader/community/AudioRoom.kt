/*
 * Gson and Parcelable model of a channel's audio room: title, ids, a token and whether the room is
 * active, all nullable.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** An audio room of a channel. */
data class AudioRoom(
    @SerializedName("title") var title: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("roomId") var roomId: String? = null,
    @SerializedName("isActive") var isActive: Boolean? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(AudioRoom::class.java)
    }
}
