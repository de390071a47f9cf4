/*
 * Shows the participant video tiles in a RecyclerView and sizes each tile from the RecyclerView's
 * own measured width and height. Items come in as GridChildData lists and are diffed with
 * GridChildDiffCallback. Binding first sets the tile's layout params from its GridTileSize, then
 * hands the participant to a PeerVideoViewHolder. When RecyclerView recycles a holder, the video
 * view is unbound.
 */
package com.mireto.realtimekit.ui.view.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.view.PeerVideoViewHolder

internal class ParticipantGridAdapter :
    ListAdapter<GridChildData, ParticipantGridAdapter.ParticipantViewHolder>(GridChildDiffCallback()) {

    /**
     * Keeps the parent ViewGroup so onBindViewHolder can read its current size.
     */
    inner class ParticipantViewHolder(val parent: ViewGroup, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Wraps the inflated peer layout; the same PeerVideoViewHolder is rebound to whichever
         * participant lands in this holder.
         */
        private val videoView = PeerVideoViewHolder(itemView)

        fun bind(gridChildData: GridChildData) {
            bindChild(gridChildData)
        }

        /**
         * Called from onViewRecycled, so a recycled tile drops its participant before it is
         * rebound.
         */
        fun unbind() {
            videoView.unbind()
        }

        private fun bindChild(gridChildData: GridChildData) {
            videoView.bindParticipant(gridChildData.participant)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(UiResources.LayoutRes.view_video_peer, parent, false)
        return ParticipantViewHolder(parent, view)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        // Setup grid
        val itemView = holder.itemView
        val parent = holder.parent
        // Indexing values() by the item's own ordinal gives back the same GridTileSize constant.
        // Each branch splits the parent's width and height into whole pixels; for example, a
        // 1080x1920 parent with HalfWidthThirdHeight gives a 540x640 tile.
        when (GridTileSize.values()[getItem(position).type.ordinal]) {
            GridTileSize.FullWidthFullHeight ->
                itemView.layoutParams =
                    GridLayoutManager.LayoutParams(parent.width, parent.height)

            GridTileSize.FullWidthHalfHeight ->
                itemView.layoutParams =
                    GridLayoutManager.LayoutParams(parent.width, parent.height / 2)

            GridTileSize.HalfWidthFullHeight ->
                itemView.layoutParams =
                    GridLayoutManager.LayoutParams(parent.width / 2, parent.height)

            GridTileSize.HalfWidthHalfHeight ->
                itemView.layoutParams =
                    GridLayoutManager.LayoutParams(parent.width / 2, parent.height / 2)

            GridTileSize.HalfWidthThirdHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width / 2, parent.height / 3)

            GridTileSize.FullWidthThirdHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width, parent.height / 3)

            GridTileSize.ThirdWidthThirdHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width / 3, parent.height / 3)

            GridTileSize.ThirdWidthFullHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width / 3, parent.height)

            GridTileSize.ThirdWidthHalfHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width / 3, parent.height / 2)

            GridTileSize.FourthWidthFullHeight -> itemView.layoutParams =
                GridLayoutManager.LayoutParams(parent.width / 4, parent.height)
        }

        // Layout params are set before binding, so the video view is bound into a tile that
        // already has its final size.
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: ParticipantViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }
}
