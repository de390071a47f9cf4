package sdp

/**
 * Any other attribute: its name and the text after the colon, null for a flag. No other parser
 * claimed it, so it is kept as written and written back unchanged.
 */
data class CandidateLine(val name: String, val value: String?)
