/*
 * Lists the socket events along with the lowercase snake_case string each one uses on the wire,
 * and turns incoming names back into enum values. Lookup falls back to NONE instead of failing.
 */
package socket.events

enum class SocketEvent(val wireName : String) {
    CONNECTED("connected"),
    DISCONNECTED("disconnected"),
    EVENT_STATUS("event_status"),
    JOIN_CHANNEL("join_channel"),
    CHANNEL_JOINED("channel_joined"),
    SEND_MESSAGE("send_message"),
    MESSAGE_SENT("message_sent"),
    SEND_REACTION("send_reaction"),
    DELETE_REACTION("delete_reaction"),
    REACTION_SENT("reaction_sent"),
    REACTION_DELETED("reaction_deleted"),
    LINKS_PREVIEW_UPDATED("links_preview_updated"),
    AUDIO_ROOM_ENDED("audio_room_ended"),
    ENTITY_ACTIVITIES_STATUS("entity_activities_status"),
    CHANNEL_CREATED("channel_created"),
    CHANNEL_DELETED("channel_deleted"),
    CHANNEL_UPDATED("channel_updated"),
    ENTITY_UPDATED("entity_updated"),
    REPLIES_TOGGLED("replies_toggled"),
    DELETE_MESSAGE("delete_message"),
    MESSAGE_DELETED("message_deleted"),
    PINNED_MESSAGE("pinned_message"),
    UNPINNED_MESSAGE("unpinned_message"),
    NONE("none");

    companion object {
        fun fromWireName(wireName : String?) : SocketEvent {
            // This is an exact, case-sensitive linear scan over entries. A null or unknown name
            // such as "Channel_Joined" yields NONE, and so does the literal "none".
            return entries.firstOrNull { it.wireName == wireName } ?: NONE
        }
    }
}
