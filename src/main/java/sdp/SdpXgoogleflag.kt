package sdp

import kotlin.jvm.JvmInline

/**
 * Value class over one string, whose toString prints the class name and value.
 */
@JvmInline
public value class SdpXgoogleflag(public val value: String) {
    override fun toString(): String = "SdpXgoogleflag(value=$value)"
}
