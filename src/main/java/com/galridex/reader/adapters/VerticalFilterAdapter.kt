/*
 * Flattens the filters into one row for each filter value and tracks picks in a map from filter
 * key to a set of values. Each row shows a checkbox glyph and the value. The filter's title
 * appears only on the first row of each filter, as a group header. A tap toggles the value and
 * redraws that row. selectedFilters rebuilds VerticalFilter objects from the picks on each read,
 * in filter order.
 */
package com.galridex.reader.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.models.VerticalFilter

/**
 * The library filters, one row per filter value; tapping a value toggles it. [selectedFilters]
 * holds, per filter, the values picked (filters with none picked are left out).
 */
class VerticalFilterAdapter(
    private val context: Context?,
    private val filters: List<VerticalFilter>
) : RecyclerView.Adapter<VerticalFilterAdapter.FilterViewHolder>() {

    /**
     * For example, filter A with values [x, y] and filter B with [z] give rows (A,x), (A,y),
     * (B,z). A filter with null values adds no rows.
     */
    private val rows: List<Pair<VerticalFilter, String>> =
        filters.flatMap { filter -> filter.values.orEmpty().map { filter to it } }
    /**
     * Entries are created on first tap; LinkedHashSet keeps the values in the order they were
     * tapped.
     */
    private val picked = LinkedHashMap<String, MutableSet<String>>()

    val selectedFilters: List<VerticalFilter>
        get() = filters.mapNotNull { filter ->
            val values = picked[filter.key]
            // Sets emptied by untapping are skipped, so a filter appears only when at least one of
            // its values is picked.
            if (values.isNullOrEmpty()) null else VerticalFilter(filter.title, filter.key, ArrayList(values))
        }

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val (filter, value) = rows[position]
        val key = filter.key.orEmpty()
        // A null key is stored as an empty string for the lookup and the toggle below.
        val checked = picked[key]?.contains(value) == true
        holder.title.text = (if (checked) "☑ " else "☐ ") + value
        holder.subtitle.text = filter.title.orEmpty()
        // The title shows when this row's filter differs from the previous row's filter, which
        // marks the start of a group.
        holder.subtitle.visibility = if (position == 0 || rows[position - 1].first != filter) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val set = picked.getOrPut(key) { LinkedHashSet() }
            // add returns false when the value was already there, which turns the tap into a
            // removal.
            if (!set.add(value)) set.remove(value)
            notifyItemChanged(position)
        }
    }
}
