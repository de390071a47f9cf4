/*
 * Request body that Gson serializes under the annotated keys, with defaults p = 0, s = 10, scroll
 * on and a fresh Sort. filters is typed Any? so whatever object is assigned is serialized as is.
 * timeZone is fixed as the string form of GenUtil's default time zone when each instance is built.
 */
package com.galridex.reader.home.livesessions

import com.google.gson.annotations.SerializedName
import com.galridex.reader.utility.GenUtil

data class LiveSessionApiModel(
    @SerializedName("filters")
    var filters: Any? = null,
    @SerializedName("p")
    var p: Int? = 0,
    @SerializedName("query")
    var query: String? = "",
    @SerializedName("s")
    var s: Int? = 10,
    @SerializedName("scroll")
    val scroll: Boolean? = true,
    @SerializedName("sort")
    var sort: Sort? = Sort(),
    @SerializedName("timeZone")
    val timeZone: String? = GenUtil.getDefaultTimeZone().toString()
)
