/*
 * Parcelable Gson model of a blocked member with uuid and name, both nullable; BlockedUsersAdapter
 * matches rows by uuid.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A user the current user has blocked. */
data class BlockedUser(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("name") var name: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(BlockedUser::class.java)
    }
}
