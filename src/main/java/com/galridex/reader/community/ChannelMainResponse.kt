/*
 * Gson response carrying an entity's channels and the entity itself; either is null when missing
 * from the JSON.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Channel list of an entity. */
data class ChannelMainResponse(
    @SerializedName("channels") var channels: ArrayList<ChannelModel>? = null,
    @SerializedName("entity") var entity: Entity? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(ChannelMainResponse::class.java)
    }
}
