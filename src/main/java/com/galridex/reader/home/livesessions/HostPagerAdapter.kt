/*
 * Supplies one HostProfileFragment per host to a ViewPager, with the page count following the host
 * list; FragmentStatePagerAdapter keeps only the saved state of pages that are off screen.
 */
package com.galridex.reader.home.livesessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.reader.models.Host

/**
 * fm must be non-null, because the !! throws on null.
 */
class HostPagerAdapter(fm: FragmentManager?, private val hosts: ArrayList<Host>?) : FragmentStatePagerAdapter(fm!!) {

    override fun getCount(): Int = hosts?.size ?: 0

    override fun getItem(position: Int): Fragment {
        return HostProfileFragment.newInstance(hosts?.get(position))
    }
}
