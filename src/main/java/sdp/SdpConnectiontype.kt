/*
 * Wraps a connection-type string in a distinct type; inlined to String where possible.
 */
package sdp

@JvmInline
value class SdpConnectiontype(val value: String)
