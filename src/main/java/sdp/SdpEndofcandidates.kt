/*
 * Inline wrapper over a single string, printed as the class name plus value.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpEndofcandidates(public val value: String) {
    override fun toString(): String = "SdpEndofcandidates(value=$value)"
}
