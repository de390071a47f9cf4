/*
 * Keeps the timezones text as one unparsed string in its own type.
 */
package sdp

@JvmInline
value class SdpTimezones(val value: String)
