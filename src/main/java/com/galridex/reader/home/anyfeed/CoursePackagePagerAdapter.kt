/*
 * Pages through course package covers: each page inflates a cover view, adds it to the pager and
 * loads the image for the item at that position from a URL built from its id and version.
 */
package com.galridex.reader.home.anyfeed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.galridex.learn.reader.databinding.CoursePackagePageBinding
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.models.CoursePackageItem
import com.galridex.reader.utility.ImagePickerUtils

class CoursePackagePagerAdapter(var activity: BaseActivity, var images: List<CoursePackageItem>) : PagerAdapter() {

    lateinit var layoutInflater: LayoutInflater

    init {
        layoutInflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
    }

    /**
     * Casting here and in isViewFromObject to LinearLayout requires the page layout's root to be a
     * LinearLayout, or a ClassCastException follows.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Inflated unattached and added by hand, so the root itself is the page key returned
        // below.
        val binding = CoursePackagePageBinding.inflate(layoutInflater, container, false)
        container.addView(binding.root)

        val coverUrl =
            ImagePickerUtils.buildCourseCoverUrl(images[position].id, images[position].version)

        ImagePickerUtils.loadPlaceholderImage(binding.coverImage, coverUrl)

        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as LinearLayout
    }

}
