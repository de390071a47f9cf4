/*
 * Shows RenderTag names as a row of selectable tabs and tracks one selected position. A click on
 * an unselected tab marks that view selected at once, records the new position, refreshes the old
 * one and passes the tag and position to onTabClick. changeSelection lets outside code move the
 * selection without triggering the callback. Binding compares each position with selectedPosition
 * to set or clear the selected look.
 */
package com.mireto.realtimekit.ui.view.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.view.RtkTagTextView

internal class RenderTagsAdapter(private val onTabClick: (RenderTag, Int) -> Unit) :
    ListAdapter<RenderTag, RenderTagsAdapter.RenderTagViewHolder>(RenderTagDiffCallback()) {

    /**
     * Ids come from getItemId, which returns the position, so an id stays with a slot rather than
     * with a tag.
     */
    init {
        setHasStableIds(true)
    }

    inner class RenderTagViewHolder(
        view: View,
        private val onTabClick: (RenderTag, Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val tagView: RtkTagTextView =
            view.findViewById(UiResources.IdRes.renderTagTextView)

        fun bind(renderTag: RenderTag) {
            tagView.apply {
                val layoutParams = layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(8, 2, 8, 2)
                this.layoutParams = layoutParams
                text = renderTag.name

                // Clicking a tab that is already selected does nothing, so onTabClick runs only
                // when the selection changes.
                setOnClickListener {
                    if (!isSelected) {
                        setSelected()
                        isSelected = true
                        onTabClick(renderTag, adapterPosition)
                    }
                }

                // A rebind brings the view in line with selectedPosition. A recycled view that
                // still shows the selected look is cleared, and setSelected or setUnSelected runs
                // only when the state actually changes.
                if (adapterPosition == selectedPosition) {
                    if (!isSelected) {
                        setSelected()
                        isSelected = true
                    }
                } else if (isSelected) {
                    setUnSelected()
                    isSelected = false
                }
            }
        }
    }

    /**
     * -1 means no tab is selected, so no position matches it in bind.
     */
    var selectedPosition: Int = -1

    /**
     * The new position is not notified here, because the click listener has already marked that
     * view selected. Only the previous tab needs a redraw.
     */
    private fun selectTag(renderTag: RenderTag, position: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousSelectedPosition)
        onTabClick(renderTag, position)
    }

    /**
     * Unlike selectTag, this refreshes both positions and does not call onTabClick.
     */
    fun changeSelection(newPosition: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = newPosition
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(newPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RenderTagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(UiResources.LayoutRes.view_render_tag, parent, false)
        return RenderTagViewHolder(view) { renderTag, position ->
            selectTag(renderTag, position)
        }
    }

    override fun onBindViewHolder(holder: RenderTagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * RenderTag does not override equals, so areItemsTheSame matches only the same instance.
     * Contents are then compared by id and name.
     */
    class RenderTagDiffCallback : DiffUtil.ItemCallback<RenderTag>() {
        override fun areItemsTheSame(oldItem: RenderTag, newItem: RenderTag): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RenderTag, newItem: RenderTag): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }

    }
}
