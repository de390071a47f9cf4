package us.zoom.uicommon.widget.recyclerview

import android.content.Context

/**
 * An [AbstractRecyclerAdapter] whose list is changed item by item. Comparable items are kept in their order: an added
 * item goes before the first one that sorts after it; other items are appended.
 */
abstract class BaseRecyclerAdapter<T>(protected val context: Context) : AbstractRecyclerAdapter<T>() {

    fun setStableIdsEnabled(enabled: Boolean) {
        setHasStableIds(enabled)
    }

    /** With stable ids, an item's id is its identity, kept while the item stays in the list. */
    override fun getItemId(position: Int): Long = System.identityHashCode(items[position]).toLong()

    fun getDataSize(): Int = items.size

    fun submitList(list: List<T>, commitCallback: Runnable?) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        commitCallback?.run()
    }

    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun addItem(item: T) {
        if (items.any { it === item }) return
        var index = items.size
        if (item is Comparable<*>) {
            val first = items.indexOfFirst { (item as Comparable<T>) < it }
            if (first >= 0) index = first
        }
        items.add(index, item)
        notifyItemInserted(index)
    }

    fun removeItem(item: T) {
        val index = items.indexOfFirst { it === item }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Redraws the item's row with the mask of what changed as payload. */
    fun refreshUpdate(item: T, dirtyMask: Long) {
        val index = items.indexOfFirst { it === item }
        if (index >= 0) notifyItemChanged(index, dirtyMask)
    }
}
