package sdp

/**
 * The a=extmap-allow-mixed flag: one- and two-byte RTP header extensions may be mixed.
 */
@JvmInline
value class SdpFlagValue(val value: String)
