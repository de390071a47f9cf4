/*
 * Payload and type are required strings, and subtype is null when it is absent.
 */
package sdp

public data class SdpRtcpfb(
    public val payload: String,
    public val type: String,
    public val subtype: String?,
)
