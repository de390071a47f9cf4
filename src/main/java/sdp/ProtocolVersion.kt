package sdp

/**
 * The v= line: the SDP protocol version, 0 in every SDP in use.
 */
@JvmInline
value class ProtocolVersion(val value: Long)
