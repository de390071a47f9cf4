/*
 * Shows the sub-category chips of the view-all screen and hands selection back to
 * AnyFeedCourseViewAllActivity. Binding styles each chip from the activity's selectedIndex, and a
 * tap restyles the old and new chip, shows a progress dialog and asks the activity to load that
 * category's page.
 */
package com.galridex.reader.home.anyfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.SubCategoryChipBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.utility.ProgressDialogHelper

class AnyFeedSubCategoryAdapter(
    val activity: AnyFeedCourseViewAllActivity,
    val list: ArrayList<StoreCategoryEntity>
) : RecyclerView.Adapter<AnyFeedSubCategoryAdapter.SubCategoryViewHolder>() {

    val tag = "AnyFeedSubCategoryItemAdapter"

    /**
     * Both branches set background and text colour, so a recycled holder never keeps the look of
     * the chip it last showed.
     */
    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val category = list[position]

        // The chip at selectedIndex is drawn as selected on bind, and the activity keeps the
        // latest binding seen for it as secondaryChipBinding.
        if (position == activity.selectedIndex) {
            activity.secondaryChipBinding = holder.binding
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

        // position is the value captured at bind time, and it is what gets compared with
        // selectedIndex and passed to loadCategoryPage.
        holder.binding.chipContainer.setOnClickListener {
            // Tapping the chip that is already selected does nothing, so no reload or dialog is
            // started.
            if (position == activity.selectedIndex) {
                return@setOnClickListener
            }
            // The reset runs before secondaryChipBinding is replaced, while the activity still
            // holds the previously selected chip's binding; selectedIndex itself is not changed
            // here.
            activity.resetSecondaryChip()
            activity.secondaryChipBinding = holder.binding
            holder.binding.chipContainer.setBackgroundResource(R.drawable.bg_category_chip_selected)

            holder.binding.titleText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )

            ProgressDialogHelper.showProgressDialog(activity)
            activity.loadCategoryPage(category, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val binding = SubCategoryChipBinding.inflate(LayoutInflater.from(activity), parent, false)
        return SubCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class SubCategoryViewHolder(val binding: SubCategoryChipBinding) :
        RecyclerView.ViewHolder(binding.root)

}
