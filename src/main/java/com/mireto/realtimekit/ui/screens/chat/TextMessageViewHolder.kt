/*
 * Binds a text chat message into a list row showing sender, body and time, with colors taken once
 * from the shared design tokens at construction. Only messages typed TEXT show their body, with
 * links processed; any other type shows a fixed placeholder.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.view.View
import android.widget.TextView
import com.mireto.realtimekit.chat.ChatMessageType
import com.mireto.realtimekit.chat.TextMessage
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.TextViewUtils
import designtokens.DesignTokens

internal class TextMessageViewHolder(itemView: View) :
    MessageViewHolder<TextMessage>(itemView) {
    private val senderNameView: TextView = itemView.findViewById(UiResources.IdRes.chat_message_text_view_sender_name)
    private val messageView: TextView = itemView.findViewById(UiResources.IdRes.chat_message_text_view)
    private val timeView: TextView = itemView.findViewById(UiResources.IdRes.chat_message_text_view_time)

    init {
        applyTheme(DesignTokensStore.tokens)
    }

    /**
     * Public so colors can be reapplied with other tokens after construction.
     */
    fun applyTheme(designTokens: DesignTokens) {
        senderNameView.setTextColor(designTokens.colors.text.onBackground.highlight)
        timeView.setTextColor(designTokens.colors.text.onBackground.secondary)
        messageView.setTextColor(designTokens.colors.text.onBackground.primary)
    }

    override fun bind(message: TextMessage) {
        senderNameView.text = message.displayName
        if (message.type == ChatMessageType.TEXT) {
            messageView.text = message.message
            // Link handling runs only in this branch, after the text is set, so the placeholder is
            // never processed.
            TextViewUtils.linkify(1, messageView)
        } else {
            messageView.text = "Message type not supported yet"
        }
        timeView.text = message.time
    }
}
