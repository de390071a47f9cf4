/*
 * Holds the six origin fields; sessionId, sessionVersion and ipVer are Longs.
 */
package sdp

data class SdpOrigin(
    val username: String,
    val sessionId: Long,
    val sessionVersion: Long,
    val netType: String,
    val ipVer: Long,
    val address: String,
) {
    /**
     * Prints all six fields, so nothing in the origin is left out of logs.
     */
    override fun toString(): String {
        return "SdpOrigin(username=${username}, sessionId=${sessionId}, sessionVersion=${sessionVersion}, netType=${netType}, ipVer=${ipVer}, address=${address})"
    }
}
