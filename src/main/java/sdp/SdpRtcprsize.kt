/*
 * Holds one string under its own type, erased to that string where possible.
 */
package sdp

@JvmInline
value class SdpRtcprsize(val value:String)
