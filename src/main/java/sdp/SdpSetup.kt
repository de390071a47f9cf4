package sdp

/**
 * The a=setup line: the DTLS role (actpass, active, passive or holdconn).
 */
@JvmInline
value class SdpSetup(val value: String)
