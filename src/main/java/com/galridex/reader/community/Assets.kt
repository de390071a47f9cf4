/*
 * Gson model of a message attachment, holding name, location, type, size, duration and thumbnail
 * fields, all optional. Note that size is a String while duration is a Long. It extends
 * JsonParcelable and carries the CREATOR field that Android looks up for Parcelable types.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A message attachment. */
data class Assets(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("fileName") var fileName: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("path") var path: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("size") var size: String? = null,
    @SerializedName("duration") var duration: Long? = null,
    @SerializedName("thumbnailUrl") var thumbnailUrl: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Assets::class.java)
    }
}
