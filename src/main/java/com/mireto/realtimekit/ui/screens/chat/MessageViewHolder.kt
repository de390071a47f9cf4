/*
 * Base row holder typed by message kind; bindMessage lets the adapter bind a plain ChatMessage2 by
 * casting it to T without a check.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.chat.ChatMessage2

abstract class MessageViewHolder<T : ChatMessage2>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(message: T)

    @Suppress("UNCHECKED_CAST")
    fun bindMessage(message: ChatMessage2) {
        bind(message as T)
    }
}
