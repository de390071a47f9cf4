package com.galridex.reader.models

import com.galridex.reader.entities.BookEntity

/** The courses the user has started, most recent first (courses/continue), or all the user is enrolled in (courses). */
data class ContinueWatchingResponse(
    var data: ArrayList<BookEntity>? = null
)
