/*
 * Holds one snapshot of a livestream and converts it to and from a string-keyed map. fromMap reads
 * the same keys toMap writes, with state stored as the "state" entry of the state's own map.
 */
package com.mireto.realtimekit.livestream

data class RtkLivestreamData(
    val playbackUrl: String?,
    val meetingId: String,
    val state: LivestreamState,
    val viewerCount: Int
) {
    fun toMap(): Map<String, Any?> {
        return hashMapOf(
            "playbackUrl" to playbackUrl,
            "meetingId" to meetingId,
            "viewerCount" to viewerCount,
            "state" to state.toMap()["state"]
        )
    }

    companion object {
        /**
         * Each cast throws when its key is missing or holds another type, so viewerCount must be
         * an Int, not a Long, and meetingId and state must be present.
         */
        fun fromMap(map: Map<String, Any?>): RtkLivestreamData {
            return RtkLivestreamData(
                playbackUrl = map["playbackUrl"] as String?,
                meetingId = map["meetingId"] as String,
                viewerCount = map["viewerCount"] as Int,
                state = LivestreamState.fromString(map["state"] as String),
            )
        }
    }

}
