/*
 * A LinearLayoutManager whose accessibility collection info can be overridden by setting an
 * AccessibilityCollectionDelegate. Each of the four accessibility getters asks the delegate first
 * and falls back to LinearLayoutManager when the delegate is null. AdapterCollectionInfo is a
 * ready-made delegate that describes the list as a single row or column sized by an adapter, but
 * it takes effect only once it is assigned to accessibilityDelegate.
 */
package us.zoom.prism.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.AccessibilityCollectionDelegate

open class ZMPrismLinearLayoutManager : LinearLayoutManager {

    constructor(
        context: Context,
    ) : super(context)

    constructor(
        context: Context,
        @RecyclerView.Orientation orientation: Int,
        reverseLayout: Boolean,
    ) : super(context, orientation, reverseLayout)

    /**
     * RecyclerView calls this four-argument signature when the manager is named in XML through the
     * layoutManager attribute.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Can be swapped or cleared at any time, and each accessibility query reads the current value.
     */
    var accessibilityDelegate: AccessibilityCollectionDelegate? = null

    override fun getColumnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return accessibilityDelegate?.columnCountForAccessibility(recycler, state) ?: super.getColumnCountForAccessibility(recycler, state)
    }

    override fun getRowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return accessibilityDelegate?.rowCountForAccessibility(recycler, state) ?: super.getRowCountForAccessibility(recycler, state)
    }

    override fun getSelectionModeForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return accessibilityDelegate?.selectionModeForAccessibility(recycler, state) ?: super.getSelectionModeForAccessibility(recycler, state)
    }

    override fun isLayoutHierarchical(recycler: RecyclerView.Recycler, state: RecyclerView.State): Boolean {
        return accessibilityDelegate?.isLayoutHierarchical(recycler, state) ?: super.isLayoutHierarchical(recycler, state)
    }

    /**
     * This is an inner class, so orientation is read from the owning manager on each call, and a
     * later orientation change is reflected at once. Example: a vertical list whose adapter has 5
     * items reports 5 rows and 1 column, while a horizontal one reports 1 row and 5 columns.
     */
    inner class AdapterCollectionInfo(
        private val adapter: RecyclerView.Adapter<*>
    ) : AccessibilityCollectionDelegate {
        override fun isLayoutHierarchical(recycler: RecyclerView.Recycler, state: RecyclerView.State): Boolean {
            return false
        }

        /**
         * Counts come from adapter.itemCount rather than laid-out children, so off-screen items
         * are included.
         */
        override fun rowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            return if (orientation == RecyclerView.HORIZONTAL) {
                1
            } else {
                adapter.itemCount
            }
        }

        override fun columnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            return if (orientation == RecyclerView.HORIZONTAL) {
                adapter.itemCount
            } else {
                1
            }
        }

        /**
         * Declares that the collection offers no selection to accessibility services, whatever the
         * items contain.
         */
        override fun selectionModeForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            return AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE
        }
    }
}
