/*
 * Wraps one string so it cannot be passed where another type is expected.
 */
package sdp

@JvmInline
value class SdpIcepwd(val value:String)
