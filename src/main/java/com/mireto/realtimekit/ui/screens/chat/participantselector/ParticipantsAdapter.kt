/*
 * Turns a list of ParticipantSelectorMode items into RecyclerView rows. An item whose kind equals
 * HeaderMode's becomes an inflated search box, and any other item becomes a padded, full-width
 * TextView. Typing in the search box is passed as a string to onSearchQueryChanged, and tapping an
 * enabled row passes its item to onModeSelected. The caller does the filtering and selection and
 * submits a new list, which the companion's diff callback compares with the one on screen.
 */
package com.mireto.realtimekit.ui.screens.chat.participantselector

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources

/**
 * Rows of the chat target picker: the search box (HeaderMode), "Everyone", then one row per
 * participant. A selected row is highlighted; a disabled row ignores taps.
 */
class ParticipantsAdapter(
    private val onSearchQueryChanged: (String) -> Unit,
    private val onModeSelected: (ParticipantSelectorMode) -> Unit,
) : ListAdapter<ParticipantSelectorMode, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The item's kind doubles as the view type, so onCreateViewHolder can tell the search box from
     * ordinary rows by kind alone.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ParticipantSelectorMode.HeaderMode.kind) {
            val view = LayoutInflater.from(parent.context)
                .inflate(UiResources.LayoutRes.participant_search_box, parent, false)
            return SearchViewHolder(view)
        }
        // Converts 16dp to pixels; at density 2.0 the padding is 32px on every side.
        val density = parent.resources.displayMetrics.density
        val row = TextView(parent.context).apply {
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RowViewHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only rows are bound. The search holder needs no data, so its EditText keeps whatever the
        // user typed when a new list is submitted.
        if (holder is RowViewHolder) holder.bind(item)
    }

    private inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            val box = view.findViewById<EditText>(UiResources.IdRes.etSearchBox)
            box.hint = "Search participants"
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Fires after every edit, deletions included, so clearing the box reports an empty
                // query.
                override fun afterTextChanged(s: Editable?) = onSearchQueryChanged(s.toString())
            })
        }
    }

    private inner class RowViewHolder(private val row: TextView) : RecyclerView.ViewHolder(row) {
        fun bind(item: ParticipantSelectorMode) {
            val colors = DesignTokensStore.tokens.colors
            val (label, selected, enabled) = when (item) {
                is ParticipantSelectorMode.EveryoneMode -> Triple("Everyone", item.selected, item.enabled)
                is ParticipantSelectorMode.ParticipantMode -> Triple(item.participant.name, item.selected, item.enabled)
                // Header items get a SearchViewHolder through their view type, so this branch only
                // keeps the when exhaustive.
                ParticipantSelectorMode.HeaderMode -> Triple("", false, false)
            }
            row.text = label
            // A selected row keeps the primary text colour even when disabled; only a row that is
            // neither enabled nor selected turns secondary.
            row.setTextColor(if (enabled || selected) colors.text.onBackground.primary else colors.text.onBackground.secondary)
            row.setBackgroundColor(if (selected) colors.background.secondary else colors.background.base)
            row.isEnabled = enabled
            // The listener is replaced on every bind because holders are recycled; otherwise a row
            // now disabled could still fire the previous item's callback.
            row.setOnClickListener(if (enabled) View.OnClickListener { onModeSelected(item) } else null)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ParticipantSelectorMode>() {
            // Items must have the same kind, and participant rows must also have the same
            // participant id. The cast assumes that an equal kind means newItem is also a
            // ParticipantMode.
            override fun areItemsTheSame(oldItem: ParticipantSelectorMode, newItem: ParticipantSelectorMode): Boolean =
                oldItem.kind == newItem.kind && (oldItem !is ParticipantSelectorMode.ParticipantMode ||
                    oldItem.participant.id == (newItem as ParticipantSelectorMode.ParticipantMode).participant.id)

            override fun areContentsTheSame(oldItem: ParticipantSelectorMode, newItem: ParticipantSelectorMode): Boolean =
                when (oldItem) {
                    is ParticipantSelectorMode.EveryoneMode -> newItem is ParticipantSelectorMode.EveryoneMode &&
                        newItem.selected == oldItem.selected && newItem.enabled == oldItem.enabled
                    is ParticipantSelectorMode.ParticipantMode -> newItem is ParticipantSelectorMode.ParticipantMode &&
                        newItem.selected == oldItem.selected && newItem.enabled == oldItem.enabled &&
                        newItem.participant.name == oldItem.participant.name
                    // The single header never changes content, so it is never rebound and its
                    // search text survives list updates.
                    ParticipantSelectorMode.HeaderMode -> true
                }
        }
    }
}
