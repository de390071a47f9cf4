package us.zoom.zmsg.dataflow

/** One item of a list's data source, identified by its key. */
interface RawData<Key> {
    /** Bits of the fields changed since the item was last shown. */
    val dirtyBits: Long

    fun getKey(): Key

    /** Called once the adapter is done with the item. */
    fun recycle() {}
}
