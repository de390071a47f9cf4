package sdp

/**
 * The a=tls-id line: the identifier of the DTLS association.
 */
@JvmInline
value class SdpSetupValue(val value: String)
