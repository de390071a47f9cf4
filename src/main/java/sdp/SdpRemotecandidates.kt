/*
 * String wrapper kept inline; toString returns the class name with the stored value.
 */
package sdp

import kotlin.jvm.JvmInline

@JvmInline
public value class SdpRemotecandidates(public val value: String) {
    override fun toString(): String = "SdpRemotecandidates(value=$value)"
}
