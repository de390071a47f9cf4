/*
 * Lists report reasons as list_row rows, each with a filled or empty circle in front, and the
 * chosen one in bold. A tap stores the reason in selectedReason and redraws every row so the
 * previous choice loses its mark. It then calls onReasonSelected when one was given.
 */
package com.galridex.reader.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R

/**
 * The reasons a post, comment or member can be reported for; one can be chosen, and
 * [selectedReason] is that reason (null until one is tapped).
 */
class ReportReasonAdapter(
    private val context: Context,
    private val reasons: Array<String>,
    private val onReasonSelected: ((String) -> Unit)? = null
) : RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder>() {

    /**
     * Callers can read this value, but only a row tap sets it; it stays null until the first tap.
     */
    var selectedReason: String? = null
        private set

    class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
        ReasonViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position]
        // Rows are compared by string value against selectedReason, not by position.
        val selected = reason == selectedReason
        holder.title.text = (if (selected) "● " else "○ ") + reason
        holder.title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            selectedReason = reason
            // The whole list is redrawn because the position of the previously chosen row is not
            // stored.
            notifyDataSetChanged()
            onReasonSelected?.invoke(reason)
        }
    }
}
