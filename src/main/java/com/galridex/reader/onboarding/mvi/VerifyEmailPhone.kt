/*
 * Holds a verification response parsed by Gson; each property reads the JSON key named in its
 * annotation, so names can differ, as success reads "response".
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key missing from the JSON stays null.
 */
data class VerifyEmailPhone(
    @SerializedName("response") val success: Boolean? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("unique") var unique: Boolean? = null,
    @SerializedName("otpLoginToken") var otpLoginToken: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("attempts") var attempts: Int? = null,
    @SerializedName("multipleUsers") val multipleUsers: List<String>? = null,
    @SerializedName("phoneOTPLoginUnverified") var phoneOTPLoginUnverified: Boolean? = null,
    @SerializedName("flow") var flow: String? = null
    )
