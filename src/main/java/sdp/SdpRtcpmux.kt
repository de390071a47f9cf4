/*
 * Single-string value class that JvmInline usually compiles down to a plain string.
 */
package sdp

@JvmInline
value class SdpRtcpmux(val value:String)
