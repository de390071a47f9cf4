/*
 * Profile-update reply whose JSON key response lands in success; message is mutable.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

data class UpdateProfile(
    @SerializedName("response")
    val success: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
)
