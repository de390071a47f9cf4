/*
 * Holds a candidate's type, protocol and address as three non-null strings.
 */
package callstats.models

data class ParsedIceCandidate (
    val type: String,
    val protocol: String,
    val address: String
)
