package com.galridex.reader.models

import com.google.gson.JsonArray

/** One page of store courses: the total and the courses JSON (read with UserProfileUtils.parseBookEntities). */
data class SubFilterResponse(
    var subHome: SubHome? = null
)

data class SubHome(
    var total: Int? = null,
    var data: JsonArray? = null
)
