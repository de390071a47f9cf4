/*
 * Holds a single clock-source string; data-class equality compares only clksrc.
 */
package sdp

data class SdpTsrefclocks(val clksrc: String) {
    override fun toString(): String {
        return "SdpTsrefclocks(clksrc=$clksrc)"
    }
}
