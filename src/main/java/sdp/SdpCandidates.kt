package sdp

/**
 * The a=max-message-size line: the largest SCTP message the sender can take, in bytes.
 */
@JvmInline
value class SdpCandidates(val value: Long)
