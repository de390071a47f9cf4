/*
 * Gives a view pager one TestimonialFragment per testimonial, passing the same expanded flag to
 * every page.
 */
package com.galridex.reader.home.livesessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.reader.models.Testimonial
import java.util.ArrayList

class TestimonialPagerAdapter(
    manager: FragmentManager?,
    private val testimonials: ArrayList<Testimonial?>?,
    private val expanded: Boolean
) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return TestimonialFragment.newInstance(testimonials?.get(position), expanded)
    }

    override fun getCount(): Int {
        return testimonials?.size ?: 0
    }
}
