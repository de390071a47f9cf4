/*
 * Chat message of type IMAGE that forwards the shared fields to ChatMessage2, mapping read to
 * isRead, and keeps only the image link itself.
 */
package com.mireto.realtimekit.chat

class ImageChatMessage(
  userId: String,
  displayName: String,
  read: Boolean,
  pluginId: String?,
  link: String,
  time: String,
  createdAtMillis: Long,
  targetUserIds: List<String>?,
) : ChatMessage2(
    userId = userId,
    displayName = displayName,
    isRead = read,
    pluginId = pluginId,
    type = ChatMessageType.IMAGE,
    time = time,
    createdAtMillis = createdAtMillis,
    targetUserIds = targetUserIds,
  ) {
  val link: String = link
}
