package com.mireto.realtimekit.participants

/**
 * Immutable paging state for the participant grid; equality, hash and toMap cover all four fields.
 *
 * No checks here: the page number is not compared with pageCount, and the two flags are stored
 * as given, not derived.
 */
data class GridInfo(
    val pageCount: Int,
    val currentPageNumber: Int,
    val nextPagePossible: Boolean,
    val previousPagePossible: Boolean,
) {
    /**
     * The keys use the "is" prefix rather than the field names, and a fresh HashMap is returned
     * each call with no defined key order.
     */
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["pageCount"] = pageCount
        map["currentPageNumber"] = currentPageNumber
        map["isNextPagePossible"] = nextPagePossible
        map["isPreviousPagePossible"] = previousPagePossible
        return map
    }
}
