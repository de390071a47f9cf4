/*
 * Wraps one string without a boxed object; toString shows the name and raw text.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpExtmapallowmixed(public val value: String) {
    override fun toString(): String = "SdpExtmapallowmixed(value=$value)"
}
