package sdp

/**
 * The a=framerate line: the largest frame rate of a video stream, kept as written.
 */
@JvmInline
value class SdpIceOptionsValue(val value: String)
