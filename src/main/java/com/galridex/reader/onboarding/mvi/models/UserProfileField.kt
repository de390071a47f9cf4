package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/** One custom profile field the organisation asks its users to fill in. */
data class UserProfileField(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("required")
    val required: Boolean? = null,
    @SerializedName("value")
    val value: String? = null,
)
