package sdp

/**
 * The c= line: network type IN, the IP version and the address (an address may carry "/ttl").
 */
data class SdpConnection(val version: Long, val ip: String)
