/*
 * Flattens a chat message into a new HashMap, writing the common fields first and then those of
 * its concrete subtype. Java callers reach it as ChatMessageMapper.toMap.
 */
@file:JvmName("ChatMessageMapper")

package com.mireto.realtimekit.chat

/** Converts a chat message into a map of its fields. */
fun toMap(message: ChatMessage2): Map<String, Any?> = HashMap<String, Any?>().apply {
    put("displayName", message.displayName)
    put("type", message.type.name)
    put("read", message.isRead)
    // The key is "user" here, while ChatMessage2.toMap uses "userId".
    put("user", message.userId)
    put("pluginId", message.pluginId)
    put("time", message.time)
    put("createdAtMillis", message.createdAtMillis)
    put("targetUserIds", message.targetUserIds)
    // Any other subtype adds nothing beyond the common fields.
    when (message) {
        is FileChatMessage -> {
            put("name", message.fileName)
            put("link", message.link)
            put("size", message.size)
        }
        is TextMessage -> put("message", message.message)
        is ImageChatMessage -> put("link", message.link)
    }
}
