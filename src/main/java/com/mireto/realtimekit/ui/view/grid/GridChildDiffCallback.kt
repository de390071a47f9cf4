/*
 * Tells the grid's ListAdapter how to match and compare tiles between list updates. Items are
 * matched by participant id. A tile is redrawn only when its video flag, audio flag, tile size or
 * pinned flag changes.
 */
package com.mireto.realtimekit.ui.view.grid

import androidx.recyclerview.widget.DiffUtil

internal class GridChildDiffCallback : DiffUtil.ItemCallback<GridChildData>() {

    override fun areItemsTheSame(oldItem: GridChildData, newItem: GridChildData): Boolean {
        return oldItem.participant.id == newItem.participant.id
    }

    /**
     * Ids are compared again here, so a changed participant name alone will not rebind the tile.
     */
    override fun areContentsTheSame(oldItem: GridChildData, newItem: GridChildData): Boolean {
        return oldItem.participant.id == newItem.participant.id
                && oldItem.participant.isVideoEnabled == newItem.participant.isVideoEnabled
                && oldItem.participant.isAudioEnabled == newItem.participant.isAudioEnabled
                && oldItem.type.ordinal == newItem.type.ordinal
                && oldItem.pinned == newItem.pinned
    }
}
