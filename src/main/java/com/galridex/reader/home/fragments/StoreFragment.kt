/*
 * Builds its list in code and drives it in two phases. onViewCreated creates the adapter and calls
 * loadFeed, which resets the adapter to a single loading row and asks ReaderApiClient for the home
 * feed. Either callback then passes a response to showSections, which removes that row and submits
 * the four fixed sections. An error is handled with an empty HomeFeedResponse, so the category
 * section gets null categories while the other sections still appear.
 */
package com.galridex.reader.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedAdapter
import com.galridex.reader.home.anyfeed.AnyFeedSection
import com.galridex.reader.home.anyfeed.StoreHomeSection
import com.galridex.reader.models.AnyFeedMain
import com.galridex.reader.models.HomeFeedResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient

/**
 * The store home of the V2 layout (`isMobileHomeScreenV2`): one list of "any-feed" sections drawn
 * by [AnyFeedAdapter]. A loading row shows until the home feed arrives; then the category section
 * (with the feed's categories), the courses, the packages and the footer take its place.
 */
class StoreFragment : HomeFragmentBase() {

    lateinit var recyclerView: RecyclerView
    /**
     * Stays null until onViewCreated runs, and loadFeed returns without doing anything while it is
     * null.
     */
    var adapter: AnyFeedAdapter? = null

    companion object {
        fun newInstance(): StoreFragment = StoreFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AnyFeedAdapter(requireActivity() as BaseActivity)
        recyclerView.adapter = adapter
        loadFeed()
    }

    /**
     * Can be called again to reload, and each call starts over from the loading row.
     */
    fun loadFeed() {
        val feedAdapter = adapter ?: return
        // Empties the list and announces the change, so the loading row becomes the only entry
        // while the request runs.
        feedAdapter.items.clear()
        feedAdapter.notifyDataSetChanged()
        feedAdapter.submitList(listOf(AnyFeedMain(AnyFeedSection.LOADING.value)))
        ReaderApiClient.fetchHomeFeed(object : ReaderApiClient.HomeFeedDataCallback {
            override fun onHomeFeedLoaded(response: HomeFeedResponse) {
                // A reply that arrives after the fragment is detached is dropped, so no sections
                // are built for a fragment that is gone.
                if (!isAdded) return
                showSections(feedAdapter, response)
            }

            override fun onError(error: ErrorInfo?) {
                if (!isAdded) return
                // On failure the same layout is built from an empty response, so only the
                // categories are missing.
                showSections(feedAdapter, HomeFeedResponse())
            }
        })
    }

    private fun showSections(feedAdapter: AnyFeedAdapter, response: HomeFeedResponse) {
        // Takes the loading row off before the sections are added. The emptiness check avoids
        // calling removeLast on an empty list.
        if (feedAdapter.items.isNotEmpty()) {
            feedAdapter.removeLast()
        }
        // The order of this list is the order on screen. The course and package entries each get a
        // store-home entity titled with a localized string, and the package entry is tagged
        // StoreHomeSection.PACKAGE.
        feedAdapter.submitList(
            listOf(
                AnyFeedMain(AnyFeedSection.CATEGORY.value, categories = response.categories),
                AnyFeedMain(AnyFeedSection.COURSE.value, storeHomeEntity = ReaderApiClient.createStoreHomeEntity(
                    applicationLevel.getLocalizedString(R.string.all_courses_title_any_feed, "all_courses_title_any_feed"))),
                AnyFeedMain(AnyFeedSection.PACKAGE.value, storeHomeEntity = ReaderApiClient.createStoreHomeEntity(
                    applicationLevel.getLocalizedString(R.string.packages, "packages"),
                    storeSectionEnum = StoreHomeSection.PACKAGE)),
                AnyFeedMain(AnyFeedSection.FOOTER.value)
            )
        )
    }
}
