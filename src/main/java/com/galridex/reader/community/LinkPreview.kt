/*
 * Wraps the preview list under "links"; each entry is a Link, and a missing key leaves null.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Link previews found for one message. */
data class LinkPreview(
    @SerializedName("links") var links: ArrayList<Link>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(LinkPreview::class.java)
    }
}
