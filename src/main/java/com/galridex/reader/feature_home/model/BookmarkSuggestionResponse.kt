package com.galridex.reader.feature_home.model

/**
 * Holds the bookmark matches, read through result.body?.data.
 */
data class BookmarkSuggestionResponse(
    val data: List<BookmarkSuggestItem>
)
