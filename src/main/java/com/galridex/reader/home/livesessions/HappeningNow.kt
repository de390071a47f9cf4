/*
 * One filter condition that pairs an operator string with a boolean value, both nullable for Gson.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName

data class HappeningNow(
    @SerializedName("operator")
    val operator: String? = null,
    @SerializedName("value")
    val value: Boolean? = null
)
