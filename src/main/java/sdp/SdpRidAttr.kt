package sdp

/**
 * The a=mediaclk line: the media clock source, kept as one unparsed string.
 */
@JvmInline
value class SdpRidAttr(val value: String)
