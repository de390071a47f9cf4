package sdp

/**
 * The a=label line: the label of a media stream.
 */
@JvmInline
value class SdpLabelValue(val value: String)
