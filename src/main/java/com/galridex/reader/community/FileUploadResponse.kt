/*
 * Wraps the uploaded assets under "assets"; the list is null when the answer lacks that key.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Answer of the file upload. */
data class FileUploadResponse(
    @SerializedName("assets") var assets: ArrayList<Assets>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(FileUploadResponse::class.java)
    }
}
