/*
 * Lists the reactions to a message, one row per Reaction. A reaction with a non-empty emoji shows
 * that emoji as its name and a decoded form of its emojiCode as detail text, with the avatar card
 * hidden. Any other reaction shows the member's avatar and display name and hides the detail text.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ReactionMemberItemBinding
import com.community.utils.ImageUtil
import com.community.utils.getMemberDisplayName
import com.community.utils.parseEmoji
import com.galridex.reader.community.Reaction
import com.vdurmont.emoji.EmojiParser

internal class ReactionMembersAdapter(
    val activity: AppCompatActivity, val reactionsList: ArrayList<Reaction>
) : RecyclerView.Adapter<ReactionMembersAdapter.ReactionMemberViewHolder>() {

    override fun onBindViewHolder(holder: ReactionMemberViewHolder, position: Int) {
        val reaction = reactionsList[position]

        // Both branches set cardView and txtDetail visibility because holders are recycled. The !!
        // assertion requires an emoji reaction to carry a non-null emojiCode.
        if (!reaction.emoji.isNullOrEmpty()) {
            holder.binding.cardView.visibility = View.GONE
            holder.binding.txtDetail.visibility = View.VISIBLE
            holder.binding.txtName.text = reaction.emoji
            holder.binding.txtDetail.text = decodeEmoji(reaction.emojiCode!!)
        } else {
            // member may be null here: the loader then gets null URLs, and txtName is set to null.
            reaction.member.let { member ->
                ImageUtil.loadImageWithPlaceholder(
                    holder.binding.profileImageView,
                    member?.avatarUrl,
                    holder.binding.txtInitial,
                    getMemberDisplayName(member),
                    member?.fallbackUrl
                )
                holder.binding.txtName.text = member?.let { getMemberDisplayName(it) }
            }
            holder.binding.cardView.visibility = View.VISIBLE
            holder.binding.txtDetail.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionMemberViewHolder {
        val binding = ReactionMemberItemBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ReactionMemberViewHolder(binding)
    }

    /**
     * Expects emojiCode to contain "^^^". The piece after the first separator, up to any second
     * one, is wrapped as a hexadecimal HTML entity, which EmojiParser turns into Unicode.
     */
    fun decodeEmoji(emojiCode: String): String? {
        val parts = emojiCode.split("^^^")

        // The part after "^^^" is used as a hexadecimal HTML entity
        val string = """&#x${parts[1]};"""
        val unidecode = EmojiParser.parseToUnicode(string)

        // A result of four or more characters falls back to parseEmoji on the piece before the
        // separator. Its toString gives the text "null" if parseEmoji returns null.
        if (unidecode.length >= 4) {
            return parseEmoji(parts[0]).toString()
        }

        return unidecode
    }

    override fun getItemCount(): Int {
        return reactionsList.size
    }

    class ReactionMemberViewHolder(val binding: ReactionMemberItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
