package com.galridex.reader.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.learn.reader.R

/**
 * Shared by the list screens of this package (layout activity_simple_list and its list_row
 * rows): binds the header and adds one title/subtitle row per entry.
 */
object ListScreens {

    fun setupHeader(activity: Activity, title: String?) {
        activity.findViewById<TextView>(R.id.listTitle).text = title.orEmpty()
        activity.findViewById<View>(R.id.listBack).setOnClickListener { activity.finish() }
    }

    fun addRow(container: ViewGroup, title: String?, subtitle: String?, onClick: (() -> Unit)?): View {
        val row = LayoutInflater.from(container.context).inflate(R.layout.list_row, container, false)
        row.findViewById<TextView>(R.id.rowTitle).text = title.orEmpty()
        val sub = row.findViewById<TextView>(R.id.rowSubtitle)
        sub.text = subtitle.orEmpty()
        sub.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (onClick != null) row.setOnClickListener { onClick() }
        container.addView(row)
        return row
    }

    /** Hides the spinner and shows [emptyText] when the list stayed empty. */
    fun showResult(root: View, emptyText: String) {
        root.findViewById<View>(R.id.listProgress).visibility = View.GONE
        val container = root.findViewById<LinearLayout>(R.id.listContainer)
        val empty = root.findViewById<TextView>(R.id.listEmpty)
        empty.text = emptyText
        empty.visibility = if (container.childCount == 0) View.VISIBLE else View.GONE
    }
}
