/*
 * Requests the store items of one type and lists each one as a tappable row that opens
 * CourseLandingPageActivity with the item's web URL id. The query always carries "type" and adds
 * "searchQuery" and "filter" only when those arguments exist, so search pages and FilterFragment
 * can reuse this one list. UserProfileUtils turns the response's subHome data into BookEntity
 * objects.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CourseLandingPageActivity
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.UserProfileUtils

/**
 * The store's list of items of one type ("ITEM_TYPE", e.g. "courses"), section by section;
 * an item opens its landing page.
 */
class StoreListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_simple_list, container, false)
        view.findViewById<View>(R.id.listHeader).visibility = View.GONE
        val list = view.findViewById<LinearLayout>(R.id.listContainer)
        val app = ApplicationLevel.getInstance()
        val query = HashMap<String, String>()
        // Without an ITEM_TYPE argument the request asks for "courses".
        query["type"] = arguments?.getString("ITEM_TYPE") ?: "courses"
        // Search pages (SearchPagerAdapter) and store filters (FilterFragment) narrow the list.
        arguments?.getString(ArgumentKeys.SEARCH_QUERY)?.let { query["searchQuery"] = it }
        arguments?.getString("FILTER")?.let { query["filter"] = it }
        ReaderApiClient.fetchStoreCourses(query, object : ReaderApiClient.SubFilterListener {
            override fun onStoreCoursesLoaded(response: SubFilterResponse) {
                // Results for a fragment that is no longer attached are dropped. For example,
                // FilterFragment replaces this list on every chip click, so an older request can
                // finish after its fragment was removed.
                if (!isAdded) return
                // subHome can be null, in which case null data is passed to the parser.
                val books: List<BookEntity> = UserProfileUtils.parseBookEntities(ApplicationLevel.getInstance().getSessionUtility(), response.subHome?.data)
                for (book in books) {
                    // Each row shows only the title, and its tap handler captures that row's book.
                    ListScreens.addRow(list, book.title, null) {
                        startActivity(Intent(requireContext(), CourseLandingPageActivity::class.java)
                            .putExtra("COURSE_WEB_URL", book.webUrlId))
                    }
                }
                // The no-data text is passed even when rows were added, and ListScreens.showResult
                // decides what to show.
                ListScreens.showResult(view, app.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                // Errors also check isAdded, for the same reason as the success path.
                if (isAdded) ListScreens.showResult(view, app.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
        return view
    }
}
