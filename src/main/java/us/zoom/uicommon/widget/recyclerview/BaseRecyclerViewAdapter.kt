package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over [data] whose rows report clicks and long clicks to one listener. */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(protected val context: Context?) :
    RecyclerView.Adapter<VH>() {

    interface OnRecyclerViewListener {
        fun onItemClick(v: View?, position: Int)
        fun onItemLongClick(v: View?, position: Int): Boolean
    }

    val data: MutableList<T> = ArrayList()

    private var listener: OnRecyclerViewListener? = null

    fun setOnRecyclerViewListener(listener: OnRecyclerViewListener?) {
        this.listener = listener
    }

    fun getItem(position: Int): T? = data.getOrNull(position)

    override fun getItemCount(): Int = data.size

    /** Makes the row's clicks reach the listener with the row's current position. */
    protected fun bindClicks(holder: VH) {
        holder.itemView.setOnClickListener { v -> listener?.onItemClick(v, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener { v -> listener?.onItemLongClick(v, holder.bindingAdapterPosition) == true }
    }
}
