package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

/** Supplies the collection info a layout manager reports to accessibility services. */
interface AccessibilityCollectionDelegate {
    fun isLayoutHierarchical(recycler: RecyclerView.Recycler, state: RecyclerView.State): Boolean
    fun rowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int
    fun columnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int
    fun selectionModeForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int
}
