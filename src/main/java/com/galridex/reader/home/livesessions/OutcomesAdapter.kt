/*
 * Shows outcomes in a RecyclerView, and each row gets an icon text, a title and a description.
 * Rows read the adapter's outcomes and iconMap when they bind, not when they are created, so after
 * either property is replaced and the adapter notified, later binds show the new values.
 */
package com.galridex.reader.home.livesessions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.ItemOutcomeBinding
import com.galridex.reader.models.Outcome

class OutcomesAdapter(
    val activity: LiveSessionsLandingPageActivity,
    var iconMap: HashMap<String, String> = hashMapOf(),
    var outcomes: ArrayList<Outcome>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = outcomes?.size ?: 0

    /**
     * The cast holds because onCreateViewHolder creates only OutcomeViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OutcomeViewHolder).bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ItemOutcomeBinding = ItemOutcomeBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return OutcomeViewHolder(activity, this, binding)
    }

    class OutcomeViewHolder(
        val activity: LiveSessionsLandingPageActivity,
        val adapter: OutcomesAdapter,
        val binding: ItemOutcomeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // A null outcomes list leaves the row unchanged, though getItemCount already reports
            // zero rows in that case.
            val item = adapter.outcomes?.get(position)
            item?.let { outcome ->
                val iconKey = outcome.icon
                // An icon key that is null, empty or missing from iconMap falls back to the
                // calendar entry; if iconMap also lacks that entry, the text is set to null and
                // shows empty.
                if (!iconKey.isNullOrEmpty() && adapter.iconMap.containsKey(iconKey)) {
                    binding.iconText.text = adapter.iconMap[iconKey]
                } else {
                    binding.iconText.text = adapter.iconMap["OutlineGeneralCalendar"]
                }

                binding.titleText.text = outcome.title
                binding.descriptionText.text = outcome.description
            }
        }
    }
}
