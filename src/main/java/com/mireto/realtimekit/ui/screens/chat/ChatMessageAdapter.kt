/*
 * Feeds chat messages to a RecyclerView, picking one of three row layouts for each message.
 * getItemViewType maps image and file messages to their own types and anything else to text.
 * onCreateViewHolder turns that type back into the matching holder and gives click callbacks to
 * image and file rows. onBindViewHolder passes the item to the holder as it is, and new lists are
 * diffed with MessageDiffCallback.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.mireto.realtimekit.chat.ChatMessage2
import com.mireto.realtimekit.chat.FileChatMessage
import com.mireto.realtimekit.chat.ImageChatMessage
import com.mireto.realtimekit.ui.R

/**
 * The adapter never calls these callbacks itself; it only passes them to the image and file
 * holders.
 */
class ChatMessageAdapter(
    private val onImageClick: (String) -> Unit,
    private val onDownloadFileClick: (String, String) -> Unit
) : ListAdapter<ChatMessage2, MessageViewHolder<out ChatMessage2>>(MessageDiffCallback()) {

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_FILE = 3
    }

    /**
     * bindMessage casts without a check, so this relies on getItemViewType and onCreateViewHolder
     * pairing each message kind with its holder; a mismatch would show up as a ClassCastException
     * inside bind.
     */
    override fun onBindViewHolder(holder: MessageViewHolder<out ChatMessage2>, position: Int) {
        val item = getItem(position)
        holder.bindMessage(item)
    }

    /**
     * Any message that is neither an image nor a file, not only TextMessage, gets the text layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ImageChatMessage -> TYPE_IMAGE
            is FileChatMessage -> TYPE_FILE
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder<out ChatMessage2> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_IMAGE -> ImageMessageViewHolder(
                layoutInflater.inflate(R.layout.list_item_chat_image_message, parent, false),
                onImageClick
            )
            TYPE_FILE -> FileMessageViewHolder(
                layoutInflater.inflate(R.layout.list_item_chat_file_message, parent, false),
                onDownloadFileClick
            )
            else -> TextMessageViewHolder(
                layoutInflater.inflate(R.layout.list_item_chat_text_message, parent, false)
            )
        }
    }
}
