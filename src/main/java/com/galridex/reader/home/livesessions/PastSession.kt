/*
 * Gson body for one pastSessions filter, an operator plus a boolean.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName

data class PastSession(
    @SerializedName("operator") val operator: String? = null,
    @SerializedName("value") val value: Boolean? = null
)
