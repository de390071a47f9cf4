/*
 * Holds one crypto entry with a Long id; sessionConfig may be null.
 */
package sdp

data class SdpCrypto(
    val id: Long,
    val suite: String,
    val config: String,
    val sessionConfig: String?,
) {
    /**
     * All four fields are printed, with a null sessionConfig shown as null.
     */
    override fun toString(): String {
        return "SdpCrypto(id=$id, suite=$suite, config=$config, sessionConfig=$sessionConfig)"
    }
}
