/*
 * Gives content strings their own compile-time type, stored as a plain String.
 */
package sdp

@JvmInline
value class SdpContent(val value: String)
