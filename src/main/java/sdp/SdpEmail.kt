/*
 * Value class around one string; toString labels it with the class name.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpEmail(public val value: String) {
    override fun toString(): String = "SdpEmail(value=$value)"
}
