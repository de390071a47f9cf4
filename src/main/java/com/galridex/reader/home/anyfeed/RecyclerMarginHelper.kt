/*
 * Sets a RecyclerView's start and end margins to zero; its parent must give LinearLayoutCompat
 * layout params, or the cast throws.
 */
package com.galridex.reader.home.anyfeed

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

private fun resetMargins(view: RecyclerView) {
    val params = view.layoutParams as LinearLayoutCompat.LayoutParams
    params.setMarginStart(0)
    params.setMarginEnd(0)
    view.layoutParams = params
}
