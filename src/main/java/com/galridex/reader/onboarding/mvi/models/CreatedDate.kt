/*
 * Maps a JSON date breakdown through Gson field names, holding "time" as Long and every other date
 * part as Float.
 */
package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON leaves its
 * field null; the extra userCommunityChatAccess flag travels alongside the date parts.
 */
data class CreatedDate(
    @SerializedName("date") val date: Float? = null,
    @SerializedName("day") val day: Float? = null,
    @SerializedName("hours") val hours: Float? = null,
    @SerializedName("minutes") val minutes: Float? = null,
    @SerializedName("month") val month: Float? = null,
    @SerializedName("seconds") val seconds: Float? = null,
    @SerializedName("time") val time: Long? = null,
    @SerializedName("timezoneOffset") val timezoneOffset: Float? = null,
    @SerializedName("year") val year: Float? = null,
    @SerializedName("userCommunityChatAccess") val userCommunityChatAccess: Boolean? = null
)
