/*
 * Binds an image chat message into a list row: sender name and time as text, the image loaded from
 * the message link with Coil, and a tap on the image passing that link to the callback.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.mireto.realtimekit.chat.ImageChatMessage
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

internal class ImageMessageViewHolder(itemView: View, private val onImageClick: (String) -> Unit) :
    MessageViewHolder<ImageChatMessage>(itemView) {
    private val senderNameView: TextView =
        itemView.findViewById(UiResources.IdRes.chat_image_message_text_view_sender_name)
    private val imageView: ImageView = itemView.findViewById(UiResources.IdRes.chat_image_message_image_view)
    private val timeView: TextView =
        itemView.findViewById(UiResources.IdRes.chat_image_message_text_view_time)

    init {
        applyTheme(DesignTokensStore.tokens)
    }

    /**
     * Public so the text colors can be reapplied with other tokens; the constructor applies the
     * shared store's tokens once.
     */
    fun applyTheme(designTokens: DesignTokens) {
        senderNameView.setTextColor(designTokens.colors.text.onBackground.highlight)
        timeView.setTextColor(designTokens.colors.text.onBackground.secondary)
    }

    override fun bind(message: ImageChatMessage) {
        senderNameView.text = message.displayName
        imageView.load(message.link)
        timeView.text = message.time
        // Re-set on each bind so a recycled row opens its current image.
        imageView.setOnClickListener {
            onImageClick.invoke(message.link)
        }
    }
}
