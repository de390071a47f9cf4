package com.mireto.realtimekit.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    // Only the first item gets a top offset, so each gap between items is one spacing, not two.
    // With spacing 8: 8 above the first item and 8 below every item.
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.top = spacing // Add top margin for the first item
    }

    outRect.bottom = spacing // Add bottom margin for all items
  }
}
