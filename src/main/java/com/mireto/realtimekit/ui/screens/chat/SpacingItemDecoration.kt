/*
 * Spaces list rows vertically: every row gets spacing below it and the first row gets it above
 * too, e.g. spacing 8 gives 8 px at the top and between rows.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (parent.getChildAdapterPosition(view)) {
            0 -> outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
