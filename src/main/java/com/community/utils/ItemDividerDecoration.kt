/*
 * Gives each group row of an ExpandableRecyclerView a gap above it and leaves child rows at their
 * default offsets. Both callbacks cast the parent to ExpandableRecyclerView, so the decoration
 * only fits that view.
 */
package com.community.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView

class ItemDividerDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The row's view type, read from its view holder, decides whether it is a group; the cast
        // throws if the parent is any other RecyclerView.
        if ((parent as ExpandableRecyclerView).requireAdapter().isGroup(parent.getChildViewHolder(view).itemViewType)) {
            // Group rows (isGroup) get a 10 dp top gap; all others keep the offsets
            // from super.
            outRect.top = dpToPxFloat(10f).toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val view = parent as ExpandableRecyclerView
        view.requireAdapter()
        view.layoutManager!!
    }

    init {
        paint.color = -0x90908
        paint.strokeWidth = dpToPxFloat(1f)
    }
}
