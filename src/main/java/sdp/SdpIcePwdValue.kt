package sdp

/**
 * The a=sctpmap line of the older data channel form: SCTP port, application and an optional
 * largest message size.
 */
data class SdpIcePwdValue(val sctpmapNumber: Long, val app: String, val maxMessageSize: Long?)
