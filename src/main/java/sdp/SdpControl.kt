/*
 * Wraps a control string so the compiler keeps it apart from other Strings.
 */
package sdp

@JvmInline
value class SdpControl(val value: String)
