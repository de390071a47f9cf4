/*
 * Calls the subclass's loadMoreItems when scrolling reaches the last loaded item, no load is
 * running, and fewer items are loaded than getTotalCount reports; the counts come from the held
 * LinearLayoutManager.
 */
package com.galridex.reader.utility

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var layoutManager: LinearLayoutManager

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        Log.d("Scroll", "onScrolled: ")

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isLoading()) {
            // For example, 10 visible items starting at position 40 of 50 gives 50 >= 50; the >= 0
            // test skips -1, which is returned when nothing is visible.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                if (totalItemCount < getTotalCount()) {
                    Log.d("deded",totalItemCount.toString())
                    loadMoreItems()
                }
            }
        }
    }
    protected abstract fun loadMoreItems()
    abstract fun isLoading(): Boolean

    abstract fun getTotalCount(): Int

    init {
        this.layoutManager = layoutManager
    }
}
