/*
 * Couples a numeric payload with its config string; neither field can be null.
 */
package sdp

public data class SdpFmtp(
    public val payload: Long,
    public val config: String,
)
