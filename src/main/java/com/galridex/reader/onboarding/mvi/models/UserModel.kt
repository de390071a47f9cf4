package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/**
 * The user record returned by the user and sign-up calls; every field may be absent.
 */
data class UserModel(
    @SerializedName("_id")
    val userId: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("fname")
    val fname: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("loginToken")
    val loginToken: String? = null,
    @SerializedName("dummyEmail")
    val dummyEmail: Boolean? = null,
    @SerializedName("signUp")
    val signUp: Boolean? = null,
)
