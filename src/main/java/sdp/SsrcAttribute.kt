package sdp

/**
 * The a=ptime line: packet time in milliseconds, kept as written (it may carry a fraction).
 */
@JvmInline
value class SsrcAttribute(val value: String)
