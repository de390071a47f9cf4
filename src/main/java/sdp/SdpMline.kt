/*
 * Holds one m-line's four fields; payloads stays a single unsplit string.
 */
package sdp

data class SdpMline(
    val type: String,
    val port: Long,
    val protocol: String,
    val payloads: String,
) {
    /**
     * Prints all four fields in declaration order.
     */
    override fun toString(): String {
        return "SdpMline(type=${type}, port=${port}, protocol=${protocol}, payloads=${payloads})"
    }
}
