package sdp

/**
 * The a=ice-pacing line: the ICE pacing interval in milliseconds.
 */
@JvmInline
value class ConnectionInfo(val value: Long)
