/*
 * Tells DiffUtil how to match and compare chat messages of the three known kinds when the
 * adapter's list changes. Two messages are the same item only when they are equal and of the same
 * kind. Their contents compare only the text of text messages and only the link of image and file
 * messages. A message of any other kind never matches, so DiffUtil treats it as removed and
 * re-added on every update.
 */
package com.mireto.realtimekit.ui.screens.chat

import androidx.recyclerview.widget.DiffUtil
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.FileChatMessage
import com.mireto.realtimekit.chat.ImageChatMessage
import com.mireto.realtimekit.chat.TextMessage

internal class MessageDiffCallback<T : ChatMessage2>: DiffUtil.ItemCallback<T>() {
    /**
     * Compares the messages themselves as well as their type, so only equal messages of the same
     * kind count as the same item. DiffUtil then decides through areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem && when (oldItem) {
            is TextMessage -> newItem is TextMessage
            is ImageChatMessage -> newItem is ImageChatMessage
            is FileChatMessage -> newItem is FileChatMessage
            else -> false
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so the type checks here
     * repeat that rule. All other fields are ignored, e.g. two image messages with the same link
     * count as unchanged.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (oldItem) {
            is TextMessage -> {
                if (newItem is TextMessage) {
                    oldItem.message == newItem.message
                } else {
                    false
                }
            }
            is ImageChatMessage -> {
                if (newItem is ImageChatMessage) {
                    oldItem.link == newItem.link
                } else {
                    false
                }
            }
            is FileChatMessage -> {
                if (newItem is FileChatMessage) {
                    oldItem.link == newItem.link
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
