package sdp

/**
 * The a=sctp-port line: the SCTP port of a data channel section.
 */
@JvmInline
value class SdpPortValue(val value: Long)
