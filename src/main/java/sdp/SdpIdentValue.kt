package sdp

/**
 * The a=identity line: the identity assertion, kept as written.
 */
@JvmInline
value class SdpIdentValue(val value: String)
