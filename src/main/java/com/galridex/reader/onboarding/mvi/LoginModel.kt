/*
 * Holds a login reply parsed by Gson, with each property bound to a JSON key through
 * SerializedName; two keys, microserviceAuthToken and _id, fill differently named properties,
 * microToken and id.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName
import com.galridex.reader.onboarding.mvi.models.UserProfileField

/**
 * Every property is nullable with a default, so a key absent from the reply leaves null, except
 * phoneOTPLoginUnverified, which starts as false.
 */
data class LoginModel(
    @SerializedName("authToken")
    val authToken: String? = null,
    @SerializedName("microserviceAuthToken")
    val microToken: String? = null,
    @SerializedName("communityToken")
    val communityToken: String? = null,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("fname")
    val fname: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("newAccount")
    val newAccount: Boolean? = null,
    @SerializedName("phoneOTPLoginUnverified")
    val phoneOTPLoginUnverified:Boolean? =false,
    @SerializedName("kakaoAccessToken")
    val kakaoAccessToken: String? = null,

    @SerializedName("userEmail")
    val userEmail: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userProfileFields")
    val userProfileFields: List<UserProfileField>? = null,
)
