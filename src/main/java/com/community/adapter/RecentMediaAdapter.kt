/*
 * Shows each MediaItem in items as a thumbnail loaded from the file at item.path(), with the tick
 * view visible only while isSelected is true. A tap flips isSelected on that item object and
 * rebinds its row, so the selection is kept in the list the adapter was given rather than in the
 * adapter.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.community.databinding.ItemRecentMediaBinding
import com.community.utils.ImageUtil
import com.community.utils.MediaItem
import java.io.File

/**
 * The recent photos and videos of the attachment sheet; a tap ticks or unticks one for sending.
 */
class RecentMediaAdapter(
    val activity: AppCompatActivity,
    val items: ArrayList<MediaItem>,
    val fragment: Fragment
) : RecyclerView.Adapter<RecentMediaAdapter.RecentMediaViewHolder>() {

    class RecentMediaViewHolder(val binding: ItemRecentMediaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentMediaViewHolder =
        RecentMediaViewHolder(ItemRecentMediaBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: RecentMediaViewHolder, position: Int) {
        val item = items[position]
        ImageUtil.loadFile(holder.binding.ivImage, File(item.path()))
        holder.binding.ivSelectUnselect.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The flip followed by notifyItemChanged redraws the tick: an unticked item tapped
            // once becomes ticked, and tapped again becomes unticked.
            item.isSelected = !item.isSelected
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size
}
