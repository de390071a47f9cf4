package sdp

/**
 * An a=candidate line. The parts after typ are optional and null when absent; extensions keeps
 * the rest of the line (network-id, network-cost, ...) as written.
 */
data class SdpSourceAttribute(
    val foundation: String,
    val component: Long,
    val transport: String,
    val priority: Long,
    val ip: String,
    val port: Long,
    val type: String,
    val raddr: String?,
    val rport: Long?,
    val tcptype: String?,
    val generation: Long?,
    val ufrag: String?,
    val extensions: String?,
)
