/*
 * Wraps a direction string; any text is accepted, since nothing is validated.
 */
package sdp

@JvmInline
value class SdpDirection(val value: String)
