/*
 * Plain-text chat message, and its type is always ChatMessageType.TEXT.
 */
package com.mireto.realtimekit.chat

class TextMessage(
    userId: String,
    displayName: String,
    read: Boolean,
    pluginId: String?,
    val message: String,
    time: String,
    createdAtMillis: Long,
    targetUserIds: List<String>?
) : ChatMessage2(userId, displayName, read, pluginId, ChatMessageType.TEXT, time, createdAtMillis, targetUserIds)
