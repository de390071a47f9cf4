package sdp

/**
 * The t= line: start and stop time, both 0 for an unbounded session.
 */
data class TimeDescription(val start: Long, val stop: Long)
