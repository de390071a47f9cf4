package models

import com.mireto.realtimekit.chat.ChatMessage2

/**
 * One page of a room's chat history as the socket returns it; hasMore is false on the last page.
 */
data class PaginatedMessages(
    val messages: List<ChatMessage2>,
    val hasMore: Boolean,
)
