/*
 * ContextMenuItem holds one menu entry, and ContextMenuListAdapter keeps those entries in order
 * and draws each as a TextView row for an AdapterView. add notifies after each insertion so the
 * list redraws.
 */
package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** One entry of a context menu: its action id, label, text colour and icon (0 = none). */
open class ContextMenuItem @JvmOverloads constructor(
    val action: Int,
    val label: String,
    val textColor: Int = 0,
    val iconRes: Int = 0
)

/** The rows of a context menu; icons show when showIcon is on. */
open class ContextMenuListAdapter<T : ContextMenuItem>(
    private val context: Context,
    private val showIcon: Boolean
) : BaseAdapter() {
    private val items = ArrayList<T>()
    /**
     * Taken from a fresh TextView on first use, then used to reset recycled rows that had a custom
     * colour.
     */
    private val defaultTextColors by lazy { TextView(context).textColors }

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Returns null out of range, while getView indexes directly and throws.
     */
    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items[position]
        val density = context.resources.displayMetrics.density
        // Recycled TextViews keep the previous item's colour and icon, so each property is set
        // again.
        return ((convertView as? TextView) ?: TextView(context)).apply {
            text = item.label
            if (item.textColor != 0) setTextColor(item.textColor) else setTextColor(defaultTextColors)
            // Sizes are in dp times density: at 2.0, 48 gives 96 px and the 16 dp padding gives 32
            // px.
            minHeight = (48 * density).toInt()
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            compoundDrawablePadding = (12 * density).toInt()
            // iconRes 0, or showIcon off, shows no icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (showIcon) item.iconRes else 0, 0, 0, 0)
        }
    }
}
