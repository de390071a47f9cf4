/*
 * Shows each home-feed category as a card with a cover, title and course count, and opens a
 * view-all screen when a card is tapped. onBindViewHolder reads one HomeFeedCategories entry from
 * the shared list and draws the cover from that category's first course. It then picks a count
 * string by the category's size and attaches a click listener that calls openCourseViewAll. That
 * method logs the tap, wraps the category in a first-level StoreCategoryEntity and starts
 * AnyFeedCourseViewAllActivity with it. The list is read by position, so it must not change
 * without notifying the adapter.
 */
package com.galridex.reader.home.anyfeed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.CategoryItemBinding2
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.models.HomeCategoryItem
import com.galridex.reader.models.HomeFeedCategories
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.GenUtil

class AnyFeedCategoryAdapter(
    val activity: BaseActivity,
    val list: ArrayList<HomeFeedCategories>,
    var query: String? = null
) : RecyclerView.Adapter<AnyFeedCategoryAdapter.CategoryViewHolder>() {

    val tag: String = "AnyFeedCategoryItemAdapter"

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = this.list[position]
        val courses: ArrayList<HomeCategoryItem>? = category.courses
        // A null or empty course list gives null for all three cover arguments below.
        val coursesItem = courses?.firstOrNull()

        val width = this.cardWidth
        GenUtil.scaleCompact(width)

        ImagePickerUtils.loadPlaceholderImage(
            holder.binding.coverImage,
            ImagePickerUtils.buildCourseCoverUrl(
                coursesItem?.id,
                coursesItem?.coverVersion,
                coursesItem?.defaultCover
            )
        )

        holder.binding.titleText.text = category.label
        // A null count is treated as 0, so counts of 0 or 1 use course_count_feed_single and 2 or
        // more use course_count_feed; for example a count of 3 takes the first branch.
        if ((category.count ?: 0) > 1) {
            holder.binding.countText.text = activity.mApp.getLocalizedFormattedString(
                R2.ConsentStrings.course_count_feed,
                "course_count_feed",
                category.count
            )
        } else {
            holder.binding.countText.text = activity.mApp.getLocalizedFormattedString(
                R2.ConsentStrings.course_count_feed_single,
                "course_count_feed_single",
                category.count
            )
        }
        // The bound position is captured here and passed on as the tapped index for analytics.
        holder.binding.cardLayout.setOnClickListener {
            openCourseViewAll(category, position, this, it)
        }
    }

    private fun openCourseViewAll(
        category: HomeFeedCategories,
        i: Int,
        adapter: AnyFeedCategoryAdapter,
        view: View
    ) {
        AmplitudeUtils.logCategorySectionTapped(category.label ?: "", true, i, null, "all_categories")
        val breadcrum = ArrayList<String>()
        breadcrum.add(category.label ?: "")

        // The entity carries only the label, a one-item breadcrumb, an empty query, level 1 and
        // the count, which defaults to 0.
        val entity = StoreCategoryEntity()
        entity.title = category.label ?: ""
        entity.breadCrum = breadcrum
        entity.queryData = ""
        entity.level = 1
        entity.count = category.count ?: 0

        val viewAllCourse = Intent(adapter.activity, AnyFeedCourseViewAllActivity::class.java)
        viewAllCourse.putExtra(ArgumentKeys.categoryEntityKey, entity)
        adapter.activity.startActivity(viewAllCourse)
    }

    /**
     * Recomputed on every read as 40% of the screen width, so a 1080 px screen gives 432 px.
     */
    val cardWidth: Float
        get() = GenUtil.getScreenWidth(activity) * 0.40f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            CategoryItemBinding2.inflate(LayoutInflater.from(activity), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CategoryViewHolder(val binding: CategoryItemBinding2) :
        RecyclerView.ViewHolder(binding.root)
}
