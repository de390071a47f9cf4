package com.galridex.reader.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.entities.CourseTocItem
import com.galridex.reader.entities.CourseTocParent

/**
 * A course's table of contents (or its FAQ when [isFaq]): each section followed by its items.
 * Tapping an item opens it in the course when the learner may: the course is bought, or the
 * item's section is one of the free [sampleSections] of a sample ([isPurchased]: the callers' IS_PURCHASED);
 * the contents show [courseTitle] as their title.
 */
class CourseTocAdapter(
    private val activity: Activity,
    private val courseId: String?,
    items: List<CourseTocParent>,
    private val isFaq: Boolean,
    private val isSample: Boolean,
    private val sampleSections: String?,
    private val isPurchased: Boolean,
    private val courseTitle: String?
) : RecyclerView.Adapter<CourseTocAdapter.TocViewHolder>() {

    private val rows = ArrayList<Pair<CourseTocItem, CourseTocItem?>>()

    init {
        for (section in items) {
            rows.add(section.parent to null)
            section.children?.forEach { rows.add(it to section.parent) }
        }
    }

    class TocViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TocViewHolder =
        TocViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false))

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: TocViewHolder, position: Int) {
        val (item, section) = rows[position]
        holder.title.text = (if (section != null) "    " else "") + item.title
        holder.subtitle.text = item.subTitle.orEmpty()
        holder.subtitle.visibility = if (item.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener(if (isFaq || !canOpen(item, section)) null else View.OnClickListener {
            activity.startActivity(
                Intent(activity, CourseTocActivity2::class.java)
                    .putExtra("COURSE_ID", courseId)
                    .putExtra("TITLE", courseTitle)
                    .putExtra("OPEN_ITEM", item.id)
                    .putExtra("IS_SAMPLE", isSample)
                    .putExtra("IS_DOWNLOADED", false)
                    .putExtra("COURSE_TYPE", "normal")
            )
        })
    }

    private fun canOpen(item: CourseTocItem, section: CourseTocItem?): Boolean {
        if (isPurchased) return true
        if (!isSample) return false
        val sectionId = (section ?: item).id ?: return false
        return sampleSections?.contains("\"$sectionId\"") == true
    }
}
