/*
 * Typed wrapper over one string, compiled to the bare string where possible.
 */
package sdp

@JvmInline
value class SdpIceoptions(val value:String)
