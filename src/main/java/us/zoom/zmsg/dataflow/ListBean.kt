package us.zoom.zmsg.dataflow

/**
 * What a list shows for one data item. A new item's dirty bits mark what its row must redraw until [update] takes
 * them in. Beans are ordered by [delay], the sort value of their item.
 */
abstract class ListBean<Key, Raw : RawData<Key>>(private var raw: Raw) : Comparable<ListBean<Key, Raw>> {
    val data: Raw
        get() = raw

    var dirtyMask: Long = raw.dirtyBits
        private set

    val delay: Long
        get() = computeDelay(raw)

    fun setData(data: Raw) {
        raw = data
        dirtyMask = dirtyMask or data.dirtyBits
    }

    fun isDirty(): Boolean = dirtyMask != 0L

    open fun update() {
        dirtyMask = 0L
    }

    /** The sort value of the item. */
    protected abstract fun computeDelay(data: Raw): Long

    open fun release() {}

    override fun compareTo(other: ListBean<Key, Raw>): Int = delay.compareTo(other.delay)
}
