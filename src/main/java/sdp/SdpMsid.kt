/*
 * Gives msid strings a distinct type without allocating a wrapper where inlining applies.
 */
package sdp

@JvmInline
value class SdpMsid(val value: String)
