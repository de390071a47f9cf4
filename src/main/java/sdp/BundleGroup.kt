package sdp

/**
 * The simulcast line of the older draft form (a=simulcast: followed by a space), kept as one\n * unparsed string.
 */
@JvmInline
value class BundleGroup(val value: String)
