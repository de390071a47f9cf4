/*
 * Binds a payload string to a required Long value; neither field is nullable.
 */
package sdp

public data class SdpRtcpfbtrrint(
    public val payload: String,
    public val value: Long,
)
