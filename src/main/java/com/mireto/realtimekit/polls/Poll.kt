package com.mireto.realtimekit.polls

/**
 * A poll as the meeting holds it. [voted] lists the user id of every vote cast, across all options.
 */
data class Poll(
    val id: String,
    val question: String,
    val anonymous: Boolean,
    val hideVotes: Boolean,
    val createdBy: String,
    val options: List<PollOption>,
    val voted: List<String>,
) {
    /** Plain-map form with the keys [RtkPolls.parsePoll] reads back. */
    fun toMap(): Map<String, Any> = mapOf(
        "id" to id,
        "question" to question,
        "anonymous" to anonymous,
        "hideVotes" to hideVotes,
        "createdBy" to createdBy,
        "options" to options.map { it.toMap() },
        "voted" to voted,
    )
}

data class PollOption(
    val text: String,
    val votes: List<PollVote>,
    val count: Int,
) {
    fun toMap(): Map<String, Any> = mapOf(
        "text" to text,
        "votes" to votes.map { mapOf("createdBy" to it.createdBy, "name" to it.name) },
        "count" to count,
    )

    companion object {
        fun fromMap(map: Map<String, Any>): PollOption = PollOption(
            text = map["text"] as String,
            votes = (map["votes"] as List<Map<String, Any>>).map {
                PollVote(createdBy = it["createdBy"] as String, name = it["name"] as String)
            },
            count = (map["count"] as Number).toInt(),
        )
    }
}

/** One vote: the voter's user id and display name. */
data class PollVote(
    val createdBy: String,
    val name: String,
)
