package com.galridex.reader.utility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun formatDateRange(startMillis: Long, endMillis: Long): String {
    // Built per call because SimpleDateFormat holds mutable state. English locale keeps month
    // names and AM/PM in English, while times follow the device zone, e.g. "Mar 5, 3:00 PM - Mar
    // 5, 4:30 PM".
    val sdf = SimpleDateFormat("MMM d, h:mm a", Locale.ENGLISH)
    sdf.timeZone = TimeZone.getDefault()

    val start = sdf.format(Date(startMillis))
    val end = sdf.format(Date(endMillis))

    return "$start - $end"
}

fun formatDuration(durationInMillis: Long?): String {
    durationInMillis?.let {
        // 3_725_000 -> "1h 2m 5s"; 3_605_000 -> "1h 0m 5s", since minutes appear whenever hours
        // do; 65_000 -> "1m 5s". Null gives "0s".
        val hours = TimeUnit.MILLISECONDS.toHours(durationInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) % 60
        return StringBuilder().apply {
            if (hours > 0) append("${hours}h") .append(" ")
            if (minutes > 0 || hours > 0) append("${minutes}m") .append(" ")
            append("${seconds}s")
        }.toString().trim()
    } ?: run {
        return "0s"
    }

}

// Convert timestamps to readable format
fun formatCountdown(startTime: Long, endTime: Long): String? {
    val nowMillis = System.currentTimeMillis()
    val diff = startTime - nowMillis

    // Order matters: the live window is inclusive at both ends and is tested before the ended
    // check. Never returns null despite the nullable type.
    return when {
        // If current time is between startTime and endTime, eventStartDate is Live
        nowMillis in startTime..endTime -> {
            "Live"
        }
        // If current time is greater than endTime, eventEndDate is Ended
        nowMillis > endTime -> {
            "Ended"
        }
        // If eventStartDate is within 24 hours and greater than 1 millis, show countdown
        diff in 1..TimeUnit.HOURS.toMillis(24) -> {
            // diff 5_025_000 -> "Starting in 01:23:45"; exactly 24h -> "24:00:00". Further out
            // gives "Not started".
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60
            String.format("Starting in %02d:%02d:%02d", hours, minutes, seconds)
        }
        else -> "Not started" // Event is not currently live
    }
}
