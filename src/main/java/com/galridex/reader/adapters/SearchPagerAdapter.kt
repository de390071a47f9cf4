/*
 * Provides the search result tabs: a StoreListFragment for each store item type and a
 * WebinarSearchFragment for live sessions. The tab set is fixed at construction from fromTab. The
 * query and filter are mutable and go into each fragment's arguments when getItem builds it.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged in updateSearch makes the
 * pager drop every page and call getItem again. setCommunityExtras and setBookmarkQuery only store
 * values, which reach pages at the next rebuild.
 */
package com.galridex.reader.adapters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.StoreListFragment
import com.galridex.reader.fragments.WebinarSearchFragment
import com.galridex.reader.utility.ArgumentKeys

/**
 * The result pages of the store search (SearchActivity): courses, packages and, from the home
 * tab, live sessions; from the community, bookmarks or affiliate tabs only the course results.
 * Each new query or filter rebuilds the pages.
 */
@Suppress("DEPRECATION")
class SearchPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private var query: String,
    private val fromTab: String?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var filter: String? = null
    private var communityExtras: Bundle? = null

    /**
     * fromTab is compared after uppercase, so "community" also gives only courses. A null or any
     * other value gives all three tabs.
     */
    private val types: List<String> = when (fromTab?.uppercase()) {
        "COMMUNITY", "BOOKMARKS", "AFFILIATE" -> listOf("courses")
        else -> listOf("courses", "packages", "webinars")
    }

    fun updateSearch(query: String, filter: String?) {
        this.query = query
        this.filter = filter
        notifyDataSetChanged()
    }

    fun setCommunityExtras(extras: Bundle?) {
        communityExtras = extras
    }

    fun setBookmarkQuery(filter: String?) {
        this.filter = filter
    }

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): Fragment {
        val type = types[position]
        // Live sessions get only the query; the filter and community extras are not passed to
        // them.
        if (type == "webinars") return WebinarSearchFragment.newInstance(query)
        return StoreListFragment().apply {
            // Starts from a copy of the community extras, so the stored Bundle is not changed.
            // Keys written after it override any same keys from the extras.
            arguments = Bundle(communityExtras ?: Bundle()).apply {
                putString("ITEM_TYPE", type)
                putString(ArgumentKeys.SEARCH_QUERY, query)
                filter?.let { putString("FILTER", it) }
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence {
        val app = ApplicationLevel.getInstance()
        return when (types[position]) {
            "packages" -> app.getLocalizedString(R.string.packages, "packages")
            "webinars" -> app.getLocalizedString(R.string.live_sessions, "live_sessions")
            else -> app.getLocalizedString(R.string.courses, "courses")
        }
    }
}
