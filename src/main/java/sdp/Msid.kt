package sdp

/**
 * The a=msid line: the media stream id and the track id, null when the line has only the stream.
 */
data class Msid(val id: String, val appdata: String?)
