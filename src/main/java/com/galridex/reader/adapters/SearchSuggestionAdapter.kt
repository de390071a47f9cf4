/*
 * Shows search suggestions in list_row rows with the result's icon as a start drawable beside its
 * title. A tap is routed by the activity's runtime type to the onSuggestionsClick of
 * SearchActivity or LibrarySearchActivity. For any other activity type, the tap does nothing.
 */
package com.galridex.reader.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.activity.LibrarySearchActivity
import com.galridex.reader.feature_home.ui.SearchActivity
import com.quinny898.library.persistentsearch.SearchResult

/**
 * The suggestion rows of SearchActivity and LibrarySearchActivity: icon and title; a tap runs
 * the search for it.
 * [isEmpty] says the rows are the recent or default searches of an empty field.
 */
class SearchSuggestionAdapter(
    private val activity: Activity,
    private val list: List<SearchResult>,
    private val isEmpty: Boolean
) : RecyclerView.Adapter<SearchSuggestionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = list[position]
        holder.title.text = result.title
        // A null icon clears any drawable left over from a recycled row.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(result.icon, null, null, null)
        // The padding is in pixels, because that is the unit this setter takes, and it is applied
        // only when there is an icon.
        holder.title.compoundDrawablePadding = if (result.icon != null) 24 else 0
        holder.subtitle.visibility = View.GONE
        holder.itemView.setOnClickListener {
            // The two activities each declare onSuggestionsClick, so the call is made separately
            // for each type through smart casts.
            when (activity) {
                is SearchActivity -> activity.onSuggestionsClick(result)
                is LibrarySearchActivity -> activity.onSuggestionsClick(result)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
