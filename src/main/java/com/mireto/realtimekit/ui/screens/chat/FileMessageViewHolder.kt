/*
 * Binds a file chat message into a list row showing sender, time, file name and a details line of
 * uppercased extension plus formatted size, with a download button that hands the file's name and
 * link to the callback given at construction. Colors come from the shared design tokens once, when
 * the holder is created; binding sets only text and the click handler.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.content.res.ColorStateList
import android.util.StateSet
import android.view.View
import android.widget.TextView
import com.mireto.realtimekit.chat.FileChatMessage
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.FileUtils
import com.mireto.realtimekit.ui.view.RtkImageButton
import designtokens.ColorTokens
import designtokens.DesignTokens

internal class FileMessageViewHolder(
    itemView: View,
    private val onDownloadFileClick: (String, String) -> Unit,
) : MessageViewHolder<FileChatMessage>(itemView) {
    private val senderNameView: TextView = itemView.findViewById(UiResources.IdRes.rtklabelatom_chat_file_message_sender_name)
    private val timeView: TextView = itemView.findViewById(UiResources.IdRes.rtklabelatom_chat_file_message_time)
    private val fileNameView: TextView = itemView.findViewById(UiResources.IdRes.rtklabelatom_chat_file_message_file_name)
    private val fileDetailsView: TextView = itemView.findViewById(UiResources.IdRes.rtklabelatom_chat_file_message_file_details)
    private val downloadButton: RtkImageButton = itemView.findViewById(UiResources.IdRes.rtkimagebutton_chat_file_message_download)
    private val detailsContainer: View = itemView.findViewById(UiResources.IdRes.constraintlayout_chat_file_message_file_details)

    /**
     * Tokens are read from the store only here, so a holder keeps the colors it was created with
     * across rebinds.
     */
    init {
        applyDesignTokens(DesignTokensStore.tokens)
    }

    override fun bind(message: FileChatMessage) {
        senderNameView.text = message.displayName
        timeView.text = message.time
        fileNameView.text = message.fileName
        fileDetailsView.text =
            "${fileTypeLabel(message).uppercase()} | ${FileUtils.formatSize(message.size)}"
        // The listener is replaced on every bind, so a recycled row downloads the message it
        // currently shows.
        downloadButton.setOnClickListener {
            onDownloadFileClick.invoke(message.fileName, message.link)
        }
    }

    private fun applyDesignTokens(designTokens: DesignTokens) {
        senderNameView.setTextColor(designTokens.colors.text.onBackground.highlight)
        timeView.setTextColor(designTokens.colors.text.onBackground.secondary)
        fileNameView.setTextColor(designTokens.colors.text.onBackground.primary)
        fileDetailsView.setTextColor(designTokens.colors.text.onBackground.tertiary)
        detailsContainer.backgroundTintList =
            ColorStateList.valueOf(designTokens.colors.brand.variant)
        downloadButton.applyDesignTokens(designTokens)
        downloadButton.backgroundTintList = buttonTintList(DesignTokensStore.tokens.colors)
        downloadButton.imageTintList =
            ColorStateList.valueOf(designTokens.colors.text.onBackground.primary)
    }

    companion object FileMessageHelpers {
        private fun buttonTintList(colors: ColorTokens): ColorStateList {
            // State specs are matched in order and the first match wins; the wildcard matches
            // every state, so it must stay last or the pressed color would never show.
            return ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    StateSet.WILD_CARD,
                ),
                intArrayOf(
                    colors.brand.variant,
                    colors.brand.base,
                ),
            )
        }

        // File extension of the name, without any query part
        private fun fileTypeLabel(message: FileChatMessage): String {
            // For example "report.pdf" gives "pdf" and "photo.jpg?token=1" gives "jpg"; a name
            // with no dot gives an empty label, so the details line starts with " | ".
            return message.fileName
                .substringAfterLast('.', "")
                .substringBefore('?')
        }
    }
}
