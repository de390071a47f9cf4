/*
 * Shows course reviews in list_row rows, with the stars and reviewer name as the title and the
 * review text as the subtitle. The adapter reads the caller's reviews list directly, not a copy,
 * so the caller changes that list and then calls refresh. On a landing page without showAll the
 * count is capped, so only the first reviews appear.
 */
package com.galridex.reader.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.entities.ReviewsEntity

/**
 * The reviews of a course on its landing page: stars and name, then the review text. The landing
 * page shows at most [LANDING_PAGE_LIMIT] of them unless [showAll]; [refresh] redraws after the
 * shared list changed.
 */
class CourseContentAdapter(
    private val activity: Activity,
    private val reviews: ArrayList<ReviewsEntity>?,
    private val courseId: String?,
    private val showAll: Boolean,
    private val isLandingPage: Boolean
) : RecyclerView.Adapter<CourseContentAdapter.ReviewViewHolder>() {

    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val subtitle: TextView = view.findViewById(R.id.rowSubtitle)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder =
        ReviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false))

    /**
     * Null reviews give zero rows. For example, 7 reviews on a landing page without showAll give
     * minOf(7, 3) = 3 rows; with showAll, or off the landing page, all 7 show.
     */
    override fun getItemCount(): Int {
        val size = reviews?.size ?: 0
        return if (isLandingPage && !showAll) minOf(size, LANDING_PAGE_LIMIT) else size
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // The !! relies on getItemCount returning zero when reviews is null, so no row is bound in
        // that case.
        val review = reviews!![position]
        // The rating is clamped to 0..5 before repeating, since repeat throws on a negative count;
        // a rating of 8 shows five stars.
        holder.title.text = "★".repeat(review.rating.coerceIn(0, 5)) + "  " + review.name.orEmpty()
        holder.subtitle.text = review.text.orEmpty()
        holder.subtitle.visibility = if (review.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val LANDING_PAGE_LIMIT = 3
    }
}
