/*
 * Turns ISO zoned date strings into epoch milliseconds and puts course table-of-contents items in
 * display order.
 */
package com.galridex.reader.utility

import com.galridex.reader.entities.CourseTocItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun parseIsoToMillis(isoDate: String?): Long {
    // Null or empty input gives 0; any other text that doesn't parse makes ZonedDateTime.parse
    // throw DateTimeParseException.
    if (isoDate.isNullOrEmpty()) return 0L
    val zonedDateTime = ZonedDateTime.parse(isoDate, DateTimeFormatter.ISO_ZONED_DATE_TIME)
    return zonedDateTime.toInstant().toEpochMilli()
}

fun sortTocItems(tocItemList: List<CourseTocItem>): List<CourseTocItem> {
    // Live items come first, because true sorts above false when descending; each group then runs
    // by ascending startTime, and ties keep their input order because the sort is stable.
    return tocItemList.sortedWith(
        compareByDescending<CourseTocItem> { it.isLive }
            .thenBy { it.startTime }
    )
}
