/*
 * Keeps a row of indicator dots in step with a ViewPager. On each page selection it resets every
 * dot to the unselected drawable, then marks only the dot at the new position.
 */
package com.galridex.reader.home.fragments

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.galridex.learn.reader.R

internal class DotPageListener(
    private val count: Int,
    private val dots: Array<ImageView?>,
    private val fragment: StoreFragment2
) : ViewPager.OnPageChangeListener {


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // count and the pager's page count must both match the size of dots, or the index here or
        // below throws.
        for (i in 0..<count) {
            dots[i]!!.setImageDrawable(
                fragment.resources.getDrawable(R.drawable.nonselecteditem_dot)
            )
        }
        dots[position]!!.setImageDrawable(
            fragment.resources.getDrawable(R.drawable.selecteditem_dot)
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
