/*
 * Binds RSS posts into rss_item_row rows with title and publication date. Each tap goes to the
 * OnRssItemClickListener together with the post's isPremium flag, and the listener decides what to
 * do with premium posts. setItems swaps in a new list object and redraws everything.
 */
package com.galridex.reader.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.entities.RSSItem

/** Rows of the blog list: a post's title and date; a tap is handed to the listener with the post's premium flag. */
class RssItemAdapter(
    private val activity: Activity?,
    private var items: ArrayList<RSSItem>,
    private val listener: OnRssItemClickListener
) : RecyclerView.Adapter<RssItemAdapter.RssViewHolder>() {

    /**
     * Receives the tapped post and its premium flag, read from the post at tap time.
     */
    interface OnRssItemClickListener {
        fun onRssItemClicked(item: RSSItem, isPremium: Boolean)
    }

    class RssViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rss_item_title)
        val date: TextView = view.findViewById(R.id.rss_item_date)
    }

    fun setItems(items: ArrayList<RSSItem>) {
        // The new list is kept by reference, not copied, so later changes by the caller show on
        // the next redraw.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RssViewHolder =
        RssViewHolder(LayoutInflater.from(activity ?: parent.context).inflate(R.layout.rss_item_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RssViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.date.text = item.pubDate
        holder.itemView.setOnClickListener { listener.onRssItemClicked(item, item.isPremium) }
    }
}
