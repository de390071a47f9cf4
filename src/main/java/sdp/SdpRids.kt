package sdp

/**
 * An a=rid line: the rid, its direction (send or recv) and its restrictions, null when absent.
 */
public data class SdpRids(
    public val id: String,
    public val direction: String,
    public val params: String?,
)
