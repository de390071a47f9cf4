/*
 * Gives a pager one VideoFragment per VideoItem, building a new fragment from the item at the
 * requested position.
 */
package app.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.reader.entities.VideoItem

/**
 * A null manager throws here.
 */
class VideoPagerAdapter(manager: FragmentManager?, private val items: ArrayList<VideoItem>) : FragmentStatePagerAdapter(manager!!) {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        return VideoFragment.newInstance(items[position])
    }

}
