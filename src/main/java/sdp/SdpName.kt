/*
 * Wraps a name string in a distinct type; no validation or trimming happens.
 */
package sdp

@JvmInline
value class SdpName(val value: String)
