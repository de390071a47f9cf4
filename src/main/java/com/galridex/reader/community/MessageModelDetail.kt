/*
 * Wraps the single message under the "message" key; a missing key leaves message null.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One message, as v1/web/messages/{uuid} returns it. */
data class MessageModelDetail(
    @SerializedName("message") var message: MessageModel? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageModelDetail::class.java)
    }
}
