package sdp

/**
 * An a=imageattr line: the payload type (or "*") and the image attributes, kept as one string.
 */
data class SdpSsrcGroups(val payload: String, val attributes: String)
