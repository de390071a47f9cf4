package sdp

/**
 * The a=rtcp-xr line: the RTCP extended report blocks, kept as one unparsed string.
 */
@JvmInline
value class Rtcp(val value: String)
