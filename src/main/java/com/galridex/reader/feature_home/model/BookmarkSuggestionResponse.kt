package com.galridex.reader.feature_home.model

/**
 * Holds the bookmark matches, read through result.dataValue?.data.
 */
data class BookmarkSuggestionResponse(
    val data: List<BookmarkSuggestItem>
)
