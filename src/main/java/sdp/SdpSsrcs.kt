package sdp

/**
 * An a=ssrc line: the SSRC, the attribute name (cname, msid, ...) and its value, null when the
 * line has no ":value".
 */
data class SdpSsrcs(val id: Long, val attribute: String, val value: String?)
