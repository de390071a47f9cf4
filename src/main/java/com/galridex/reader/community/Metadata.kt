/*
 * Groups a message's attached assets, link previews and audioRequest; each reads null when its key
 * is absent rather than empty.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Message metadata: attachments and link previews. */
data class Metadata(
    @SerializedName("assets") var assets: ArrayList<Assets>? = null,
    @SerializedName("links") var links: ArrayList<Link>? = null,
    @SerializedName("audioRequest") var audioRequest: AudioRequest? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Metadata::class.java)
    }
}
