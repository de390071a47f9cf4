/*
 * Wraps a string in its own type, usually without boxing at runtime.
 */
package sdp

@JvmInline
value class SdpIcelite(val value:String)
