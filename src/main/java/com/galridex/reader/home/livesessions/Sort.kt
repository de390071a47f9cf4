/*
 * Gson sort spec whose defaults order sessions by startTime, ascending.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName

data class Sort(
    @SerializedName("field") val field: String? = "startTime",
    @SerializedName("order") val order: String? = "ascend"
)
