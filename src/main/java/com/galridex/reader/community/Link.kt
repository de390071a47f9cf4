/*
 * Holds one link preview as Gson reads it: images and icons are lists of strings beside a single
 * icon string, and every property, hidden included, is null when its key is absent.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A link preview as the links-preview endpoint returns it. */
data class Link(
    @SerializedName("url") var url: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("images") var images: ArrayList<String>? = null,
    @SerializedName("icons") var icons: ArrayList<String>? = null,
    @SerializedName("hidden") var hidden: Boolean? = null,
    @SerializedName("siteName") var siteName: String? = null,
    @SerializedName("icon") var icon: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Link::class.java)
    }
}
