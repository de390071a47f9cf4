package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Device info sent with the user's push token. */
data class UserInfo(
    @SerializedName("deviceId") var deviceId: String? = null,
    @SerializedName("fcmToken") var fcmToken: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(UserInfo::class.java)
    }
}
