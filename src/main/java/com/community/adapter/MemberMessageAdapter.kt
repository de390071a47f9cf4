/*
 * Shows one avatar per Member in items. Each bind resets the image to visible and the initials
 * text to gone, then hands both views to ImageUtil.loadImageWithPlaceholder along with the
 * member's display name and avatar colour. The loader can then show the initials in place of the
 * image.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemReplySmallBinding
import com.community.fragments.MessageFragment
import com.community.utils.ImageUtil
import com.community.utils.getMemberDisplayName
import com.galridex.reader.community.Member

class MemberMessageAdapter(
    val activity: AppCompatActivity,
    val items: ArrayList<Member>,
    val messageFragment: MessageFragment
) : RecyclerView.Adapter<MemberMessageAdapter.MemberMessageViewHolder>() {

    override fun onBindViewHolder(holder: MemberMessageViewHolder, position: Int) {
        // Any exception while binding is printed and swallowed, and the row keeps whatever state
        // it had reached.
        try {
            val member = items[position]
            // Visibility is reset on every bind because holders are reused between members.
            holder.binding.ivImage.visibility = View.VISIBLE
            holder.binding.txtInitials.visibility = View.GONE
            ImageUtil.loadImageWithPlaceholder(
                holder.binding.ivImage,
                member.imageUrl,
                holder.binding.txtInitials,
                getMemberDisplayName(member),
                member.avatarColor
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberMessageViewHolder {
        val itemBinding = ItemReplySmallBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return MemberMessageViewHolder(itemBinding)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MemberMessageViewHolder(val binding: ItemReplySmallBinding) :
        RecyclerView.ViewHolder(binding.root)


}
