/*
 * Feeds a fragment pager whose page count and titles come from the given list: position 0 shows a
 * new LibraryContentFragment, and any other position shows a new MyLiveSessionsFragment. A null
 * list gives zero pages, and a null manager fails at construction.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.galridex.reader.fragments.LibraryContentFragment
import com.galridex.reader.home.livesessions.MyLiveSessionsFragment

import java.util.ArrayList

// Only the current fragment is moved to the resumed state.
class SessionsPagerAdapter(manager: FragmentManager?, list: ArrayList<String>?) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private  val titles: ArrayList<String>?
    override fun getCount(): Int {
        return if (titles != null) titles.size else 0
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            LibraryContentFragment()
        } else {
            MyLiveSessionsFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null titles return null; otherwise a position outside the list throws.
        return titles?.get(position)
    }

    init {
        titles = list
    }
}
