/*
 * A typed wrapper for a description string; equality follows the wrapped value.
 */
package sdp

@JvmInline
value class SdpDescription(val value: String)
