package sdp

/**
 * A b= line: the bandwidth type (AS, TIAS, CT, RR or RS) and its limit.
 */
data class Bandwidth(val type: String, val limit: Long)
