/*
 * Shows recent reactions as emoji labels followed by one trailing button. Tapping a label passes
 * its raw string to onSelect on the listener. Tapping the button calls onCancel.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemRecentReactionsBinding
import com.community.utils.parseEmoji

class RecentReactionAdapter(
    val activity: AppCompatActivity,
    val recentReactions: ArrayList<String>,
    val recentReactionOnOnClick: ImageActionListener
) : RecyclerView.Adapter<RecentReactionAdapter.ReactionViewHolder>() {
    val tag: String = "FreeSessionAdapter"

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        // The extra last item is the button instead of a reaction
        if (position == recentReactions.size) {
            // Both views have their visibility set on every bind, because one holder can be reused
            // for a label and later for the button.
            holder.binding.txtLabel.visibility = View.GONE
            holder.binding.imageButton.visibility = View.VISIBLE
            holder.binding.imageButton.setOnClickListener {
                recentReactionOnOnClick.onCancel()
            }
        } else {
            val label = recentReactions[position]
            holder.binding.txtLabel.visibility = View.VISIBLE
            holder.binding.imageButton.visibility = View.GONE
            // The label is shown through parseEmoji, but onSelect receives the unconverted string.
            holder.binding.txtLabel.text = parseEmoji(label)
            holder.binding.txtLabel.setOnClickListener {
                recentReactionOnOnClick.onSelect(label)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        val itemBinding = ItemRecentReactionsBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return ReactionViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        // The extra item is the button. For example, 3 reactions give 4 items with the button at
        // position 3, and an empty list gives the button alone.
        return recentReactions.size + 1
    }

    class ReactionViewHolder(val binding: ItemRecentReactionsBinding) :
        RecyclerView.ViewHolder(binding.root)

}
