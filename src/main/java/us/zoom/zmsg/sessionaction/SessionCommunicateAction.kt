package us.zoom.zmsg.sessionaction

/** Actions one chat session screen sends to another. */
enum class SessionCommunicateAction {
    OPEN_COMMENT,
}
