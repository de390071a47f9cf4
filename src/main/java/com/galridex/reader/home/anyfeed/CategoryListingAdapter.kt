/*
 * Shows the top-level category chips of the view-all screen. Binding highlights the chip at the
 * activity's categoryPosition; a tap on another chip swaps the highlight, shows a progress dialog,
 * and then either selects it directly or first fetches its sub-categories through ReaderApiClient
 * and passes them to the activity.
 */
package com.galridex.reader.home.anyfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CategoryChipBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ProgressDialogHelper
import com.galridex.reader.utility.ReaderApiClient

class CategoryListingAdapter(
    val activity: AnyFeedCourseViewAllActivity,
    val list: ArrayList<StoreCategoryEntity>
) : RecyclerView.Adapter<CategoryListingAdapter.CategoryViewHolder>() {

    val tag = "CategoryListingAdapter"

    /**
     * Both branches set background and text colour, so recycled holders never carry over a
     * highlight.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = list[position]

        // The chip at categoryPosition is drawn as selected on bind, and the activity keeps its
        // latest binding as primaryChipBinding.
        if (position == activity.categoryPosition) {
            activity.primaryChipBinding = holder.binding
            holder.binding.chipContainer.setBackgroundResource(R.drawable.bg_category_chip_selected)
            holder.binding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.white))

        } else {
            holder.binding.titleText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorNeutral30
                )
            )
            holder.binding.chipContainer.setBackgroundResource(R.drawable.bg_category_chip_unselected)
        }

        holder.binding.titleText.text = category.title

        holder.binding.chipContainer.setOnClickListener {
            // A tap on the already selected chip is ignored, so nothing is fetched again.
            if (position == activity.categoryPosition) {
                return@setOnClickListener
            }
            // The old highlight is cleared while primaryChipBinding still points at it, then the
            // tapped chip's binding takes its place; categoryPosition is not changed here.
            activity.resetPrimaryChip()
            activity.primaryChipBinding = holder.binding
            holder.binding.chipContainer.setBackgroundResource(R.drawable.bg_category_chip_selected)

            holder.binding.titleText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )

            ProgressDialogHelper.showProgressDialog(activity)

            // Position 0 is selected with a null category and no network call, e.g. tapping the
            // first chip calls selectCategory(null, 0).
            if (position == 0) {
                activity.selectCategory(null, position)
                return@setOnClickListener
            }

            // The tapped category is the request argument; which activity method runs depends on
            // how the request ends.
            ReaderApiClient.fetchCategoryData(object : ReaderApiClient.CategoryDataCallback {
                override fun onError(error: ErrorInfo?) {
                    // A failed request falls back to plain selection.
                    activity.selectCategory(category, position)
                }

                override fun onSuccess(categoryDataResponse: List<StoreCategoryEntity>) {
                    // An empty list is handled like a failure, with plain selection; otherwise,
                    // e.g., three sub-categories returned for the chip at position 2 are passed
                    // with it to loadCategoryWithList.
                    if (categoryDataResponse.isEmpty()) {
                        activity.selectCategory(category, position)
                        return
                    }
                    activity.loadCategoryWithList(category, position, categoryDataResponse)
                }
            }, category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryChipBinding.inflate(LayoutInflater.from(activity), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CategoryViewHolder(val binding: CategoryChipBinding) :
        RecyclerView.ViewHolder(binding.root)

}
