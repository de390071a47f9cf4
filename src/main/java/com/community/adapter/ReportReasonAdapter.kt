/*
 * Lists report reasons as checkboxes and keeps the ids of the checked ones in selected. Each tap
 * toggles the reason's id. It then tells the fragment whether at least one reason is selected.
 */
package com.community.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.community.R
import com.community.fragments.ReportBlockBottomSheetFragment
import com.galridex.reader.community.Reasons

class ReportReasonAdapter(
    private val fragment: ReportBlockBottomSheetFragment,
    var items: List<Reasons>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds ids of checked reasons in the order they were tapped, and starts empty.
     */
    var selected: ArrayList<String> = ArrayList()

    private inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: AppCompatCheckBox =
            itemView.findViewById(R.id.cbReportBlock)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever builds ReasonViewHolder.
        val vh = holder as ReasonViewHolder
        val reason = items[position]
        vh.checkBox.text = reason.title
        // The checked state comes from selected rather than from the view, so recycled rows show
        // the right state.
        vh.checkBox.isChecked = selected.contains(reason.id)
        vh.checkBox.setOnClickListener {
            if (selected.contains(reason.id)) {
                selected.remove(reason.id)
            } else {
                selected.add(reason.id.toString())
            }
            // Passes true while at least one reason is checked and false once the last one is
            // unchecked.
            fragment.onReasonSelectionChanged(selected.isNotEmpty())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_report_and_block,
            parent, false
        )
        val holder = ReasonViewHolder(view)
        return holder
    }

}
