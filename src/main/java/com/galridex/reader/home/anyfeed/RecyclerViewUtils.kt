/*
 * Clears a RecyclerView's start and end margins; its parent must use
 * LinearLayoutCompat.LayoutParams or the cast throws.
 */
package com.galridex.reader.home.anyfeed

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

private fun resetMargins(recyclerView: RecyclerView) {
    val layoutParams =
        recyclerView.layoutParams as LinearLayoutCompat.LayoutParams
    layoutParams.marginStart = 0
    layoutParams.marginEnd = 0
    recyclerView.layoutParams = layoutParams
}
