/*
 * Pairs a semantic with its token; data-class equality compares both strings.
 */
package sdp

data class SdpMsidsemantic(val semantic: String, val token: String) {
    override fun toString(): String {
        return "SdpMsidsemantic(semantic=$semantic, token=$token)"
    }
}
