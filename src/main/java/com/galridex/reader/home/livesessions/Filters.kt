/*
 * Gson-mapped wrapper holding an optional list of past-session entries.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName

data class Filters(
    @SerializedName("pastSessions")
    var pastSessions: List<PastSession>? = null
)
