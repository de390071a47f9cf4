/*
 * Wraps a RecyclerView around one TableListAdapter and a vertical LinearLayoutManager, so callers
 * hand TableItem lists to the view and the adapter renders them. Cell model and binder pairs are
 * registered with the adapter, which also receives this view and its context.
 */
package us.zoom.prism.tablelist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.CellBinder
import us.zoom.proguard.CellModel
import us.zoom.proguard.TableItem
import us.zoom.proguard.TableListAdapter

class ZMPrismTableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(
    context, attrs, defStyle
) {

    private val itemAdapter = TableListAdapter(this)

    private val linearLayoutManager = LinearLayoutManager(context)

    init {
        adapter = itemAdapter
        layoutManager = linearLayoutManager
        // A null animator turns off the default item change, add and remove animations, so updates
        // redraw at once.
        itemAnimator = null
    }

    var itemList: List<TableItem>
        get() = itemAdapter.getItems()
        set(value) {
            itemAdapter.setItems(value)
        }

    /**
     * Exposes the same adapter instance the view itself uses, not a separate one.
     */
    val tableAdapter get() = itemAdapter

    fun addItems(items: List<TableItem>) {
        itemAdapter.addItems(items)
    }

    fun registerTypes(vararg cellTypes: Pair<CellModel, CellBinder>) {
        itemAdapter.registerTypes(context, cellTypes.toList())
    }

    fun setupAdapter() {
        itemAdapter.setup(context)
    }
}
