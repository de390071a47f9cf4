package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A member with the channel's view of them. */
data class MemberDetails(
    @SerializedName("member") var member: Member? = null,
    @SerializedName("role") var role: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(MemberDetails::class.java)
    }
}
