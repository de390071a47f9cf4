/*
 * Wraps shared files under "files", reusing Assets, the same type messages attach; a missing key
 * leaves null.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Files shared in a channel. */
data class RecentFilesMainResponse(
    @SerializedName("files") var files: ArrayList<Assets>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(RecentFilesMainResponse::class.java)
    }
}
