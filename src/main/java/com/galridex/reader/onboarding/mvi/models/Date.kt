/*
 * Maps the same Gson date parts as CreatedDate but without the chat-access flag; "time" is Long
 * and the rest are Float.
 */
package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so a missing key gives null rather than a value.
 */
data class Date(
    @SerializedName("date") val date: Float? = null,
    @SerializedName("day") val day: Float? = null,
    @SerializedName("hours") val hours: Float? = null,
    @SerializedName("minutes") val minutes: Float? = null,
    @SerializedName("month") val month: Float? = null,
    @SerializedName("seconds") val seconds: Float? = null,
    @SerializedName("time") val time: Long? = null,
    @SerializedName("timezoneOffset") val timezoneOffset: Float? = null,
    @SerializedName("year") val year: Float? = null
)
