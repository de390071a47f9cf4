/*
 * Identifies the deleted message by uuid within channelUuid; parentUuid stays null when the event
 * carries no such key.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Realtime event: a message was deleted. */
data class MessageDeleted(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("channelUuid") var channelUuid: String? = null,
    @SerializedName("parentUuid") var parentUuid: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageDeleted::class.java)
    }
}
