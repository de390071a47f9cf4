/*
 * Lists the benefit strings of a plan in list_row rows. Each title starts with a check mark, the
 * subtitle is hidden, and the rows set no click handling.
 */
package com.galridex.reader.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R

/** The benefits of a membership plan, one checked line each. */
class MembershipBenefitsAdapter(
    private val context: Context,
    benefits: List<String>?
) : RecyclerView.Adapter<MembershipBenefitsAdapter.BenefitViewHolder>() {

    /**
     * A null benefit list becomes an empty one, which gives zero rows.
     */
    private val items: List<String> = benefits.orEmpty()

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder =
        BenefitViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        // The check mark is text put in front of the benefit, not a drawable.
        holder.title.text = "✓  " + items[position]
        holder.subtitle.visibility = View.GONE
    }
}
