package us.zoom.uicommon.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import us.zoom.uicommon.model.ZMSimpleMenuItem

/** The rows of a menu dialog: each item's label (and icon when showIcon), with the given text size in sp. */
class ZMMenuAdapter<T : ZMSimpleMenuItem>(
    private val context: Context?,
    private val showIcon: Boolean,
    private val textSizeSp: Int = 16,
) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        val ctx = context ?: parent.context
        val density = ctx.resources.displayMetrics.density
        return ((convertView as? TextView) ?: TextView(ctx)).apply {
            text = item.getLabel()
            textSize = textSizeSp.toFloat()
            gravity = Gravity.CENTER_VERTICAL
            minHeight = (48 * density).toInt()
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            compoundDrawablePadding = (12 * density).toInt()
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (showIcon) item.getIcon() else null, null, null, null)
        }
    }
}
