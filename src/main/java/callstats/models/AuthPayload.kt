/*
 * Holds one peer id as an immutable value that compares by content.
 */
package callstats.models

data class AuthPayload(val peerId: String)
