package sdp

/**
 * Holds only the id, so equality and hashing depend on it alone.
 */
public data class SdpRids(
    public val id: String,
)
