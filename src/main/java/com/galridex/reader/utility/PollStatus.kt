package com.galridex.reader.utility

/** Where a live-class poll stands for this user; label is the value the poll views compare. */
enum class PollStatus(val label: String) {
    NO_POLL("no_poll"),
    POLL_RECEIVED("poll_received"),
    CORRECT("correct"),
    INCORRECT("incorrect"),
    TIME_UP("time_up")
}
