package sdp

/**
 * The a=maxptime line: the longest packet time in milliseconds, kept as written.
 */
@JvmInline
value class FingerprintAttribute(val value: String)
