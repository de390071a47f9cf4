package sdp

/**
 * The a=ice-ufrag line: the ICE user name fragment (the password is in a=ice-pwd).
 */
@JvmInline
value class IceCredentials(val value: String)
