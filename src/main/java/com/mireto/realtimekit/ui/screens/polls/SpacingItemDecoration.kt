/*
 * Adds even vertical spacing around the rows of a RecyclerView.
 */
package com.mireto.realtimekit.ui.screens.polls

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Only the first row gets top spacing, while every row gets bottom spacing. With spacing
        // 16, the gaps between rows are 16 rather than 32, and both ends of the list are padded.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
