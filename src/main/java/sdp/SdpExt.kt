/*
 * Immutable record where the value and uri are required, and direction, encryptUri and config may
 * be null.
 */
package sdp

public data class SdpExt(
    public val value: Long,
    public val direction: String?,
    public val encryptUri: String?,
    public val uri: String,
    public val config: String?,
)
