package us.zoom.proguard

/** Receives the changes of a keyed data source: single items, a whole new list, or a clear. */
interface DataListener<Key, Raw> {
    fun onItemAdded(value: Raw)

    fun onItemRemoved(value: Raw)

    fun onItemUpdated(value: Raw, isDirty: Boolean)

    fun onRefresh(dataList: List<Raw>)

    fun onClear()
}
