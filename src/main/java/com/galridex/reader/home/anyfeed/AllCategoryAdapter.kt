/*
 * Shows store categories as square cards, two per row, and opens AnyFeedCourseViewAllActivity for
 * the tapped category. Each bind sizes the card from itemWidth and builds the cover URL from the
 * course id, the parsed cover version and the default cover path. It picks a singular or plural
 * course-count string and logs the tap through AmplitudeUtils before starting the activity.
 * submitList appends a page and notifies only the inserted range, while clearCategories swaps in
 * an empty list and redraws everything.
 */
package com.galridex.reader.home.anyfeed

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CategoryItemBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils

class AllCategoryAdapter(
    val activity: BaseActivity,
    var categories: ArrayList<StoreCategoryEntity>
) : RecyclerView.Adapter<AllCategoryAdapter.CategoryViewHolder>() {

    val tag = "AllCategoryViewAllItemAdapter"

    /* ================= VIEW HOLDER ================= */

    class CategoryViewHolder(val binding: CategoryItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    /* ================= BIND ================= */

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories[position]

        /**
         * Width and height both come from itemWidth, so the card is square; itemWidth is
         * recomputed on each bind from the current screen width.
         */
        val params = LinearLayout.LayoutParams(
            itemWidth.toInt(),
            itemWidth.toInt()
        )
        params.setMargins(0, GenUtil.dpToPx(activity, 12f).toInt(), GenUtil.dpToPx(activity, 0f).toInt(), 0)
        /**
         * Even positions align to the start and odd positions to the end, so in a two-per-row
         * layout each pair sits against opposite edges.
         */
        if (position% 2 == 0) {
            params.gravity = Gravity.START
        } else {
            params.gravity = Gravity.END
        }

        /* ================= IMAGE ================= */


        val version = GenUtil.parseIntOrNull(item.courseCoverVersion)

        val finalUrl = ImagePickerUtils.buildCourseCoverUrl(
            courseId = item.courseId,
            version = version,
            resourcePath = item.defaultCover
        )


        ImagePickerUtils.loadPlaceholderImage(holder.binding.ivCover, finalUrl)
        holder.binding.tvTitle.text = item.title
        /**
         * Only counts above one use the plural string, so a count of 0 or 1 gets the singular
         * wording.
         */
        if (item.count > 1) {
            val coursesCountText = activity.mApp.getLocalizedFormattedString(R.string.course_count_feed, "course_count_feed", item.count)
            holder.binding.tvCourseCount.text = coursesCountText
        } else {
            val coursesCountText = activity.mApp.getLocalizedFormattedString(R.string.course_count_feed_single, "course_count_feed_single", item.count)
            holder.binding.tvCourseCount.text = coursesCountText
        }
        holder.binding.cardContainer.apply {

            layoutParams = params

            // The tap logs the position captured when this row was bound, with false and
            // "all_categories" passed as fixed arguments.
            setOnClickListener {
                AmplitudeUtils.logCategorySectionTapped(
                    item.title,
                    false,
                    position,
                    item.count,
                    "all_categories"
                )

                val intent = Intent(activity, AnyFeedCourseViewAllActivity::class.java)
                // The whole category entity is passed as the extra under categoryEntityKey, so the
                // opened activity gets its data from the intent and not from this adapter.
                intent.putExtra(ArgumentKeys.categoryEntityKey, item)
                activity.startActivity(intent)
            }
        }
    }

    /* ================= INFLATE ================= */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )

        return CategoryViewHolder(binding)
    }

    /* ================= CLEAR / SUBMIT ================= */

    fun clearCategories() {
        // This assigns a new empty list, so the list given to the constructor is not cleared; it
        // only stops being referenced here.
        categories = arrayListOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size



    /**
     * Appends after the current items; the start index is the size after adding minus the page
     * size, e.g. 4 existing plus 2 new gives size 6 and a range starting at 4 with count 2.
     */
    fun submitList(newGraphyList: List<StoreCategoryEntity>) {
        categories.addAll(newGraphyList)
        notifyItemRangeInserted(
            categories.size - newGraphyList.size,
            newGraphyList.size
        )
    }

    /* ================= DYNAMIC WIDTH FORMULA ================= */

    /**
     * Two items per row, after taking 52dp of horizontal space away from the screen width.
     */
    val itemWidth: Float
        get() = run {
            /* ========= SCREEN WIDTH ========= */
            val screenWidth = GenUtil.getScreenWidth(activity)

            /* ========= PADDINGS ========= */
            val margin = GenUtil.dpToPx(activity, 52f)

            /* ========= FINAL WIDTH =========
               2 items per row
            */
            (screenWidth - margin) / 2
        }
}
