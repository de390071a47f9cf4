/*
 * Holds one member as Gson reads it, used wherever a message names a person. The four
 * image-related string keys are kept apart, and id is a String here while Entity's id is an Int.
 * Every property is nullable, so a missing key, isOnline included, reads null rather than false.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A community member (author, mention, reactor). */
data class Member(
    @SerializedName("id") var id: String? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("profileImage") var profileImage: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("avatarUrl") var avatarUrl: String? = null,
    @SerializedName("fallbackUrl") var fallbackUrl: String? = null,
    @SerializedName("avatarColor") var avatarColor: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("accountType") var accountType: Int? = null,
    @SerializedName("joinedDate") var joinedDate: String? = null,
    @SerializedName("isOnline") var isOnline: Boolean? = null
) : JsonParcelable() {
    companion object {
        /**
         * Static field needed for unparcelling; JsonCreator rebuilds the member from its JSON text
         * with Gson.
         */
        @JvmField
        val CREATOR = JsonCreator(Member::class.java)
    }
}
