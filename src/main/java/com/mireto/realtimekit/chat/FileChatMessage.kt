/*
 * Chat message of type FILE that forwards the shared fields to ChatMessage2, mapping read to
 * isRead, and keeps the file's name, link and size.
 */
package com.mireto.realtimekit.chat

class FileChatMessage(
  userId: String,
  displayName: String,
  read: Boolean,
  pluginId: String?,
  name: String,
  time: String,
  createdAtMillis: Long,
  link: String,
  size: Long,
  targetUserIds: List<String>?,
) : ChatMessage2(
    userId = userId,
    displayName = displayName,
    isRead = read,
    pluginId = pluginId,
    type = ChatMessageType.FILE,
    time = time,
    createdAtMillis = createdAtMillis,
    targetUserIds = targetUserIds,
  ) {
  /**
   * Exposed as fileName although the constructor takes it as name.
   */
  val fileName: String = name
  val link: String = link
  val size: Long = size
}
