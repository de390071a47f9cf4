package sdp

/**
 * The a=source-filter line: incl or excl, the network and address types, the destination address
 * and the source list.
 */
data class SdpSourceFilter(
    val filterMode: String,
    val netType: String,
    val addressTypes: String,
    val destAddress: String,
    val srcList: String,
)
