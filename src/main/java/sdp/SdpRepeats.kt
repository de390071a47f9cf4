/*
 * Carries one string as a value class; toString wraps it in the class name.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpRepeats(public val value: String) {
    override fun toString(): String = "SdpRepeats(value=$value)"
}
