package sdp

/**
 * The a=bundle-only flag: the m= line is only to be used inside a BUNDLE group.
 */
@JvmInline
value class SdpBundleOnly(val value: String)
