package sdp

/**
 * The a=keywds line: the keywords of a session, kept as one string.
 */
@JvmInline
value class SdpKeyValue(val value: String)
