package us.zoom.uicommon.widget.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list of items; subclasses bind each item to its row. */
abstract class AbstractRecyclerAdapter<T> : RecyclerView.Adapter<AbstractRecyclerAdapter.ViewHolder>() {
    protected val items: MutableList<T> = ArrayList()

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun bindViewHolder(holder: ViewHolder, position: Int, item: T)

    open fun bindViewHolderWithPayloads(holder: ViewHolder, position: Int, item: T, payloads: MutableList<Any>) {
        bindViewHolder(holder, position, item)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindViewHolder(holder, position, items[position])
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindViewHolderWithPayloads(holder, position, items[position], payloads)
    }
}
