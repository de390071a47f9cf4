package com.mireto.realtimekit.chat

/**
 * Open base class for chat messages. Subclasses fix the type, and targetUserIds may be null.
 */
open class ChatMessage2(
    val userId: String,
    val displayName: String,
    val isRead: Boolean,
    val pluginId: String?,
    val type: ChatMessageType,
    val time: String,
    val createdAtMillis: Long,
    val targetUserIds: List<String>?
)
