/*
 * Wraps suggested texts as plain strings under "suggestions"; a missing key leaves null, not an
 * empty list.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Suggested opening messages for a channel. */
data class MessageSuggestions(
    @SerializedName("suggestions") var suggestions: ArrayList<String>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MessageSuggestions::class.java)
    }
}
