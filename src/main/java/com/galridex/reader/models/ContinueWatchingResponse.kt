package com.galridex.reader.models

import com.galridex.reader.entities.BookEntity

/** The courses the user has started, most recent first. */
data class ContinueWatchingResponse(
    var data: ArrayList<BookEntity>? = null
)
