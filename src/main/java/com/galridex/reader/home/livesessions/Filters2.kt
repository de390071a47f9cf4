/*
 * Gson-mapped wrapper holding an optional list of happening-now entries.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName

data class Filters2(
    @SerializedName("happeningNow")
    var happeningNow: List<HappeningNow>? = null
)
