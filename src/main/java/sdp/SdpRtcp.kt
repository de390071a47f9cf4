/*
 * Port is always set, while netType, ipVer and address stay null when not supplied.
 */
package sdp

public data class SdpRtcp(
    public val port: Long,
    public val netType: String?,
    public val ipVer: Long?,
    public val address: String?,
)
