/*
 * Gson mapping for an email sign-up reply, where each property reads the JSON key of the same
 * name. Every field is nullable and defaults to null, so a missing key leaves null. Every field
 * except response is var, so callers can reassign tokens after parsing.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

data class EmailSignUpResponse(
    @SerializedName("response")
    val response: Boolean? = null,
    @SerializedName("microserviceAuthToken")
    var microserviceAuthToken: String? = null,
    @SerializedName("communityToken")
    var communityToken: String? = null,
    @SerializedName("chatRefreshToken")
    var chatRefreshToken: String? = null,
    @SerializedName("refreshToken")
    var refreshToken: String? = null,
    @SerializedName("authToken")
    var authToken: String? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("userEmail")
    var userEmail: String? = null,
    @SerializedName("loginToken")
    var loginToken: String? = null,
    @SerializedName("phoneOTPLoginUnverified")
    var phoneOTPLoginUnverified: Boolean? = null
)
