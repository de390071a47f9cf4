/*
 * Shows a course's plans as list_row rows with title and price, keeping one plan selected through
 * each plan's isSelected flag. The constructor sets the flags from selectedPlanId. Binding shows
 * the selected row in bold and in the selected state. A tap on another row moves the flag, redraws
 * all rows and calls listener.onPlanChanged. The flags are written on the caller's plan objects.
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
import com.galridex.reader.entities.ProductVariantOld
import com.galridex.reader.fragments.PlanVariantListener

/**
 * The plans of a course, one row each with its title and price. One plan is selected at a time
 * (first [selectedPlanId], else the first plan); picking another tells the [listener].
 */
class PricingPlansAdapterNew(
    private val context: Context,
    val items: ArrayList<ProductVariantOld>,
    private val currencySymbol: String,
    private val listener: PlanVariantListener,
    selectedPlanId: String?
) : RecyclerView.Adapter<PricingPlansAdapterNew.PlanViewHolder>() {

    init {
        // For example, plans [a, b, c] with selectedPlanId "b" select index 1. An id that matches
        // no plan falls back to index 0.
        val selected = items.indexOfFirst { it.id == selectedPlanId }.takeIf { it >= 0 } ?: 0
        items.forEachIndexed { index, plan -> plan.isSelected = index == selected }
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val price: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = items[position]
        holder.title.text = plan.title
        // The price comes from the first validity variant when there is one, else from the plan's
        // own price. A missing price leaves only the currency symbol.
        val price = plan.validityVariants?.firstOrNull()?.price ?: plan.price
        holder.price.text = currencySymbol + (price ?: "")
        holder.title.setTypeface(null, if (plan.isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.isSelected = plan.isSelected
        holder.itemView.setOnClickListener {
            // Tapping the plan that is already selected does nothing, so the listener hears only
            // actual changes.
            if (plan.isSelected) return@setOnClickListener
            items.forEach { it.isSelected = false }
            plan.isSelected = true
            // All rows are redrawn because the row that lost its selection is not tracked by
            // position.
            notifyDataSetChanged()
            listener.onPlanChanged(plan)
        }
    }
}
