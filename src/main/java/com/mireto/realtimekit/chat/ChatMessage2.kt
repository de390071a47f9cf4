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
) {
    /**
     * The message as a plain map (for bridges): its common fields, keyed by name.
     */
    open fun toMap(): Map<String, Any?> = mapOf(
        "userId" to userId,
        "displayName" to displayName,
        "read" to isRead,
        "pluginId" to pluginId,
        "type" to type.name,
        "time" to time,
        "createdAtMillis" to createdAtMillis,
        "targetUserIds" to targetUserIds,
    )
}
