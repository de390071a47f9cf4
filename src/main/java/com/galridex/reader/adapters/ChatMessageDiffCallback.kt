package com.galridex.reader.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galridex.reader.entities.ChatMessage

/** Chat rows are the same message when sender and text match; a changed name redraws the row. */
class ChatMessageDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
        oldItem.uid == newItem.uid && oldItem.txt == newItem.txt

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean =
        oldItem.txt == newItem.txt && oldItem.uname == newItem.uname
}
