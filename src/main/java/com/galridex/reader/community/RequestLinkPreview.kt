/*
 * Request body listing the urls to preview; Gson writes them as a JSON array under "urls".
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Body of the links-preview request. */
data class RequestLinkPreview(
    @SerializedName("urls") var urls: ArrayList<String>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(RequestLinkPreview::class.java)
    }
}
