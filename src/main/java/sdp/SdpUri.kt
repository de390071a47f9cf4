/*
 * Wraps a URI string in its own type; its format is not checked.
 */
package sdp

@JvmInline
value class SdpUri(val value: String)
