/*
 * Carries a page of members and the server's total; total is read as sent, never computed from
 * members.size.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** One page of channel members. */
data class MembersResponse(
    @SerializedName("members") var members: ArrayList<Member>? = null,
    @SerializedName("total") var total: Int? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MembersResponse::class.java)
    }
}
