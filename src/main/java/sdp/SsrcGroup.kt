package sdp

/**
 * An a=ssrc-group line: the semantics (FID, SIM, FEC-FR, ...) and the SSRCs, space separated.
 */
data class SsrcGroup(val semantics: String, val ssrcs: String)
