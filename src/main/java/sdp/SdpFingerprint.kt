/*
 * Immutable pair of a fingerprint type and its hash, both required strings.
 */
package sdp

public data class SdpFingerprint(
    public val type: String,
    public val hash: String,
)
