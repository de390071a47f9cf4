package com.galridex.reader.customviews

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager for lists whose adapters add and remove rows (paging, loading rows) while
 * a layout pass runs: the "Inconsistency detected" IndexOutOfBoundsException RecyclerView throws
 * then is logged and the pass skipped; the next pass lays the rows out again.
 */
class WrapContentLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLLM", "layout skipped: ${e.message}")
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
