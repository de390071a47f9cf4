package us.zoom.uicommon.widget.recyclerview

/** A list whose ranges can be removed in one call. */
class RangeRemoveList<T> : ArrayList<T>() {
    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
    }
}
