package com.galridex.reader.models

/** One page of live sessions. */
data class LiveSessionsListResponse(
    var data: ArrayList<LiveSessionModel>? = null,
    var total: Int = 0,
    var hasMore: Boolean = false
)
