/*
 * Gson target for a reset-password reply holding a response flag and a changeable message.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

data class ResetPassword(
    @SerializedName("response")
    val response: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
)
