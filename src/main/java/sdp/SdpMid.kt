/*
 * Wraps a mid string in its own type, stored as String at runtime.
 */
package sdp

@JvmInline
value class SdpMid(val value: String)
