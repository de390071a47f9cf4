/*
 * Shows up to four image thumbnails for a message's assets. When there are more than four, the
 * fourth thumbnail gets a dark overlay with a "+N" count of the hidden ones. Tapping any thumbnail
 * passes the tapped asset, the whole file list and the message to FileTypesUtils.openFile through
 * the message fragment. Taps do nothing when no fragment was given.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemImageAttachmentSmallBinding
import com.community.fragments.MessageFragment
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel

class MessageAttachmentAdapter(
    val activity: AppCompatActivity,
    val messageFragment: MessageFragment? = null,
    val messageModel: MessageModel,
    val filesList: ArrayList<Assets>
) : RecyclerView.Adapter<MessageAttachmentAdapter.AttachmentViewHolder>() {
    val tag: String = "FreeSessionAdapter"

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val asset = filesList[position]
        holder.binding.ivImage.visibility = View.VISIBLE
        ImageUtil.loadImageWithPlaceholder(holder.binding.ivImage, asset.url)
        // Only four thumbnails are shown; the last one carries the count of the rest
        if (position == 3 && filesList.size > 4) {
            holder.binding.txtCount.visibility = View.VISIBLE
            // Example: 7 files show positions 0 to 3, and position 3 reads "+3".
            holder.binding.txtCount.text = "+${filesList.size - 4}"
            holder.binding.viewBlack.visibility = View.VISIBLE
        } else {
            // Both overlay views are hidden here, so that a recycled holder that once showed the
            // count does not keep it.
            holder.binding.viewBlack.visibility = View.GONE
            holder.binding.txtCount.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            shareAttachment(activity, messageFragment, asset)

        }
    }

    /**
     * Runs only when messageFragment is non-null. It also passes the fragment's selectedMessage
     * and the source label "message".
     */
    private fun shareAttachment(
        activity: AppCompatActivity,
        messageFragment: MessageFragment?,
        asset: Assets
    ) {
        messageFragment?.let {
            FileTypesUtils.openFile(
                activity,
                it,
                asset,
                messageModel,
                filesList,
                "message",
                it.selectedMessage
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val itemBinding = ItemImageAttachmentSmallBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return AttachmentViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        // Caps the row at four items. For example, 2 files give 2 items and 9 files give 4.
        return if (filesList.size > 4) 4 else filesList.size
    }

    class AttachmentViewHolder(val binding: ItemImageAttachmentSmallBinding) :
        RecyclerView.ViewHolder(binding.root)


}
