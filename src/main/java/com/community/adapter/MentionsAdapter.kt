/*
 * Renders a list of Member objects as rows for picking a mention, using ItemUserBinding for each
 * row. Members whose display name starts with "@channel" or "@here" are shown as broadcast rows
 * without an avatar. All other members are shown as user rows, with the avatar loaded through
 * ImageUtil. Tapping a row passes its Member to messageFragment.mentionsFragment. The rows read
 * from membersList, which addAll and clear change in place before redrawing every row.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemUserBinding
import com.community.fragments.MessageFragment
import com.community.utils.ImageUtil
import com.community.utils.getMemberDisplayName
import com.galridex.reader.community.Member

/**
 * The list that is passed in is kept and changed directly, so addAll and clear also change the
 * caller's ArrayList.
 */
class MentionsAdapter(
    val activity: AppCompatActivity,
    val messageFragment: MessageFragment,
    val membersList: ArrayList<Member>,
) :
    RecyclerView.Adapter<MentionsAdapter.MentionViewHolder>() {

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val member = membersList[position]
        // This is a prefix match, so a name such as "@channelX" also takes this branch, and
        // "@channel" is checked before "@here".
        if (getMemberDisplayName(member).startsWith("@channel")){
            holder.binding.tvDescription.text = "notify everyone on this channel"
            holder.binding.ivNotify.visibility = View.VISIBLE
            holder.binding.tvDescription.visibility = View.VISIBLE
            holder.binding.avatarContainer.visibility = View.GONE
            holder.binding.tvName.text = getMemberDisplayName(member)
        }else if(getMemberDisplayName(member).startsWith("@here")){
            holder.binding.tvDescription.text = "notify everyone who is online"
            holder.binding.ivNotify.visibility = View.VISIBLE
            holder.binding.tvDescription.visibility = View.VISIBLE
            holder.binding.avatarContainer.visibility = View.GONE
            holder.binding.tvName.text = getMemberDisplayName(member)
        }else {
            holder.binding.ivNotify.visibility = View.GONE
            holder.binding.tvDescription.visibility = View.GONE
            holder.binding.ivAvatar.visibility = View.VISIBLE
            holder.binding.avatarContainer.visibility = View.VISIBLE
            holder.binding.tvName.text = getMemberDisplayName(member)

            holder.binding.ivAvatar.visibility = View.VISIBLE
            // The initials view starts out hidden and is handed to ImageUtil along with the
            // display name and avatarColor.
            holder.binding.tvAvatarInitials.visibility = View.GONE
            ImageUtil.loadImageWithPlaceholder(
                holder.binding.ivAvatar,
                member.imageUrl,
                holder.binding.tvAvatarInitials,
                getMemberDisplayName(member),
                member.avatarColor
            )
        }
        // The listener is set again on every bind, so it captures this position's member and not
        // an older one from a recycled holder.
        holder.itemView.setOnClickListener {
            messageFragment?.let {
                // Nothing happens on click while mentionsFragment is null.
                it.mentionsFragment?.onMentionSelected(member)
            }
        }
    }

    class MentionViewHolder(val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        val binding = ItemUserBinding.inflate(LayoutInflater.from(activity), parent, false)
        return MentionViewHolder(binding)
    }

    /**
     * Appends without removing duplicates and then redraws all rows, so a member added twice
     * appears twice.
     */
    fun addAll(newGraphyList: List<Member>) {
        membersList.addAll(newGraphyList)
        notifyDataSetChanged()
    }

    /**
     * Empties the list that is shared with the caller and redraws, which leaves the adapter with
     * zero items.
     */
    fun clear() {
        membersList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return membersList.size
    }
}
