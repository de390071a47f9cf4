/*
 * Pairs a producer id with a peer id; both are nullable and default to empty strings.
 */
package callstats.models

data class ConsumerPeerIdValue(val producerId: String? = "", val peerId: String? = "")
