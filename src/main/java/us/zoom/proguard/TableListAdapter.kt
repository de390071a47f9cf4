package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row of a Prism table list. */
interface TableItem

/** A cell type: the row class it shows and the layout it inflates. */
open class CellModel(val itemClass: Class<out TableItem>, val layoutId: Int)

/** Fills an inflated cell view with its row. */
fun interface CellBinder {
    fun bind(view: View, item: TableItem)
}

/**
 * The adapter of a Prism table list: each row is shown by the cell type registered for its class.
 */
class TableListAdapter(private val owner: RecyclerView) : RecyclerView.Adapter<TableListAdapter.CellHolder>() {

    class CellHolder(view: View) : RecyclerView.ViewHolder(view)

    private val items = mutableListOf<TableItem>()
    private val cellTypes = mutableListOf<Pair<CellModel, CellBinder>>()
    private var inflater: LayoutInflater? = null

    fun getItems(): List<TableItem> = items.toList()

    fun setItems(list: List<TableItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItems(list: List<TableItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun registerTypes(context: Context, types: List<Pair<CellModel, CellBinder>>) {
        if (inflater == null) inflater = LayoutInflater.from(context)
        cellTypes.addAll(types)
    }

    fun setup(context: Context) {
        inflater = LayoutInflater.from(context)
        if (owner.adapter !== this) owner.adapter = this
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = cellTypes.indexOfFirst { it.first.itemClass.isInstance(item) }
        check(type >= 0) { "No cell type registered for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        val layoutInflater = inflater ?: LayoutInflater.from(parent.context)
        return CellHolder(layoutInflater.inflate(cellTypes[viewType].first.layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        cellTypes[holder.itemViewType].second.bind(holder.itemView, items[position])
    }
}
