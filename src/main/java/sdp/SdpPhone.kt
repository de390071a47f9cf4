/*
 * Single string held in a value class, with toString naming the wrapper type.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpPhone(public val value: String) {
    override fun toString(): String = "SdpPhone(value=$value)"
}
