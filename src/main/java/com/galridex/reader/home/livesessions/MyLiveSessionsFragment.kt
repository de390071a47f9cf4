/*
 * Shows the user's live sessions as a horizontal strip of sessions happening now above a vertical
 * paged list that switches between upcoming and past sessions. Both are filled through
 * ReaderApiClient.fetchMyLiveSessions, and its callbacks update the adapters and toggle the empty,
 * shimmer and progress views. The chip handlers, swipe refresh, scroll listener and loadSessions
 * all share the paging fields. Each handler resets those fields before calling loadSessions with
 * reset true. Between onStart and onStop, download-complete broadcasts are passed to the view
 * model's checkDownloadStatus.
 */
package com.galridex.reader.home.livesessions

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentMyLiveSessionsBinding
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedLiveSessionItemAdapter
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.viewmodels.LiveSessionsViewModel

class MyLiveSessionsFragment : BaseFragment() {
    val TAG = "MyLiveSessionsFragment"
    lateinit var binding: FragmentMyLiveSessionsBinding

    var sessionsAdapter: AnyFeedLiveSessionItemAdapter? = null

    /**
     * The active tab; loadSessions callbacks compare their captured flag against it and ignore
     * replies meant for the other tab.
     */
    var upcoming = true
    /**
     * The page index sent as p; it rises by one per successful reply, so it counts pages, not
     * items (0 for the first request, 1 after it returns).
     */
    var pageOffset = 0
    var pageSize = 12
    /**
     * Adds up the total field of every reply since the last reset; a value above zero shows the
     * list, otherwise the empty layout.
     */
    var totalCount = 0
    /**
     * The scroll listener loads the next page only while hasMore is true and loadingMore is false.
     */
    var hasMore = false
    var loadingMore = false

    private lateinit var myLiveSessionsViewModel: LiveSessionsViewModel
    private var activity: BaseActivity? = null
    /**
     * A fresh receiver is built in each onStart, so onStop unregisters the one from the latest
     * start.
     */
    private lateinit var downloadCompleteReceiver: BroadcastReceiver

    var happeningNowAdapter: AnyFeedLiveSessionItemAdapter? = null

    /**
     * Held so onDestroyView can detach the same listener instance.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyLiveSessionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = getActivity() as BaseActivity
        // Scoped to this fragment; the same instance is later handed to sessionsAdapter.
        myLiveSessionsViewModel = ViewModelProvider(this).get(LiveSessionsViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        downloadCompleteReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Yields -1 when the broadcast has no download id, and that value is passed on
                // unchanged.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                myLiveSessionsViewModel.checkDownloadStatus(context, downloadId)
            }
        }
        AppUtils.registerReceiverSafely(requireContext(), downloadCompleteReceiver, IntentFilter(
            DownloadManager.ACTION_DOWNLOAD_COMPLETE
        ), true)
    }

    override fun onStop() {
        super.onStop()
        // When the fragment is already detached, getContext() is null and no unregister happens.
        getContext()?.unregisterReceiver(downloadCompleteReceiver)
    }

    override fun onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        scrollChangedListener?.let { requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(it) }
        // Clearing the field keeps a later onDestroyView from removing it again and drops the
        // lambda that reads binding.
        scrollChangedListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setupViews so the shimmer thumbnails have their height before the first load
        // shows them.
        resizeShimmerItems()

        setupViews()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.upcomingChip.setOnClickListener {
            // Acts only when switching tabs; tapping the selected chip does nothing.
            if (upcoming.not()) {
                pageSize = 12
                pageOffset = 0
                totalCount = 0
                upcoming = true
                hasMore = false
                // loadSessions reads pageOffset and pageSize from the fields, so they must be
                // reset first, and upcoming must already match so the callback's tab check passes.
                loadSessions(reset = true, upcoming = true)

                binding.upcomingChip.setBackgroundResource(R.drawable.bg_category_chip_selected)
                activity?.let { binding.upcomingText.setTextColor(it.getColor(R.color.white)) }
                binding.pastChip.setBackgroundResource(R.drawable.bg_category_chip_unselected)
                activity?.let { binding.pastText.setTextColor(it.getColor(R.color.colorNeutral30)) }
            }
        }

        binding.pastChip.setOnClickListener {
            // Mirror of the upcoming chip: resets paging, switches to past and reloads from page
            // 0.
            if (upcoming) {
                pageSize = 12
                pageOffset = 0
                totalCount = 0
                upcoming = false
                hasMore = false
                loadSessions(reset = true, upcoming = false)

                binding.pastChip.setBackgroundResource(R.drawable.bg_category_chip_selected)
                activity?.let { binding.pastText.setTextColor(it.getColor(R.color.white)) }
                binding.upcomingChip.setBackgroundResource(R.drawable.bg_category_chip_unselected)
                activity?.let { binding.upcomingText.setTextColor(it.getColor(R.color.colorNeutral30)) }
            }
        }

        // Refresh reloads both lists and always returns to the upcoming tab, whichever tab was
        // showing.
        binding.swipeRefresh.setOnRefreshListener {
            // Reset to upcoming and reload
            loadHappeningNow(reset = true)
            pageSize = 12
            pageOffset = 0
            upcoming = true
            hasMore = false
            totalCount = 0
            loadSessions(reset = true, upcoming = true)
            // Reset chip UI
            binding.upcomingChip.setBackgroundResource(R.drawable.bg_category_chip_selected)
            activity?.let { binding.upcomingText.setTextColor(it.getColor(R.color.white)) }
            binding.pastChip.setBackgroundResource(R.drawable.bg_category_chip_unselected)
            activity?.let { binding.pastText.setTextColor(it.getColor(R.color.colorNeutral30)) }
        }
    }

    private fun loadHappeningNow(reset: Boolean = false) {
        // One request for sessions whose happeningNow equals true, page 0 with size 20; this strip
        // is never paged.
        val happeningNowFilter = mutableListOf(HappeningNow("EQUALS", true))

        val filters = Filters2()
        filters.happeningNow = happeningNowFilter

        val apiReq = LiveSessionApiModel(
            filters = filters,
            p = 0,
            s = 20
        )

        ReaderApiClient.fetchMyLiveSessions(apiReq, object : ReaderApiClient.LiveSessionsCallback {

            override fun onLiveSessionsLoaded(result: LiveSessionsListResponse) {
                binding.swipeRefresh.isRefreshing = false

                // Only refresh passes reset true; the first load runs on a freshly built, empty
                // adapter.
                if (reset) happeningNowAdapter?.clearItems()

                // The !! throws if a reply has no total.
                if (result.total!! > 0) {
                    binding.happeningNowRecyclerView.visibility = View.VISIBLE
                    binding.happeningNowEmptyLayout.visibility = View.GONE

                    result.data?.let { happeningNowAdapter?.addItems(it) }
                } else {
                    binding.happeningNowRecyclerView.visibility = View.GONE
                    binding.happeningNowEmptyText.text = getStringProvider().getString(R.string.webinar_empty_state_label, "webinar_empty_state_label")
                    binding.happeningNowEmptyLayout.visibility = View.VISIBLE
                }
            }

            override fun onError(error: ErrorInfo?) {
                // On error the strip keeps its current items and visibility.
                binding.swipeRefresh.isRefreshing = false
            }
        })
    }

    private fun setupViews() {
        binding.happeningSoonTitle.text = getStringProvider().getString(R.string.happening_soon, "happening_soon")
        binding.upcomingText.text = getStringProvider().getString(R.string.upcoming, "upcoming")
        binding.pastText.text = getStringProvider().getString(R.string.past, "past")

        binding.emptySessionsText.text = getStringProvider().getString(R.string.webinars_will_show_up_here, "webinars_will_show_up_here")

        // Setup Happening Now RecyclerView (horizontal)
        val happeningNowLayoutManager = WrapContentLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        happeningNowAdapter = AnyFeedLiveSessionItemAdapter(getActivity() as BaseActivity, arrayListOf(), isGrid = false, showRecordings = false, allowJoin = true)
        binding.happeningNowRecyclerView.layoutManager = happeningNowLayoutManager
        binding.happeningNowRecyclerView.adapter = happeningNowAdapter
        // The outer scrollView does the scrolling, and pagination measures its scroll position.
        binding.happeningNowRecyclerView.setNestedScrollingEnabled(false)

        loadHappeningNow(reset = false)

        // Setup RecyclerView
        val layoutManager = WrapContentLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        sessionsAdapter = AnyFeedLiveSessionItemAdapter(getActivity() as BaseActivity, arrayListOf(), isGrid = true, showRecordings = false, allowJoin = true, viewModel = myLiveSessionsViewModel)
        binding.sessionsRecyclerView.layoutManager = layoutManager
        binding.sessionsRecyclerView.adapter = sessionsAdapter
        binding.sessionsRecyclerView.setNestedScrollingEnabled(false)

        // Scroll listener for pagination
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // The last child of scrollView is its content; diff is how far its bottom lies below
            // the visible bottom edge. Example: bottom 2400, height 1800, scrollY 520 gives 80,
            // which is under 100, so the next page loads.
            val view = binding.scrollView
                .getChildAt(binding.scrollView.getChildCount() - 1)
            val diff: Int = view.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY())
            if (diff < 100 && loadingMore.not() && hasMore) {
                // Both flags change before the request so further scroll events during the same
                // fling cannot start a second load.
                hasMore = false
                loadingMore = true
                binding.loadMoreProgress.visibility = View.VISIBLE
                loadSessions(reset = false, upcoming = upcoming)
            }
        }
        scrollChangedListener = scrollListener
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // First load of the vertical list: the upcoming tab at page 0.
        loadSessions(reset = false, upcoming = upcoming)
    }

    fun loadSessions(reset: Boolean = false, upcoming: Boolean = true) {
        // The upcoming tab asks for pastSessions equal to false, and the past tab asks for true.
        val filter = if (upcoming) PastSession("EQUALS", false)
        else PastSession("EQUALS", true)

        val filters = Filters()
        filters.pastSessions = mutableListOf(filter)

        val request = LiveSessionApiModel(
            filters = filters,
            p = pageOffset,
            s = pageSize,
            sort = if (upcoming) Sort() else Sort("startTime", "descend"),
        )

        // The shimmer shows for every call, load-more pages included, and each callback hides it.
        binding.shimmerLayout.root.visibility = View.VISIBLE

        ReaderApiClient.fetchMyLiveSessions(request, object : ReaderApiClient.LiveSessionsCallback {
            override fun onLiveSessionsLoaded(liveSessionsListResponse: LiveSessionsListResponse) {
                // Ignores a reply whose tab no longer matches. Example: a page is requested on
                // upcoming, then the user taps past; the captured true differs from the field's
                // false, so the reply is dropped.
                if (upcoming != this@MyLiveSessionsFragment.upcoming) return
                binding.swipeRefresh.isRefreshing = false

                if (reset) sessionsAdapter?.clearItems()

                // Checked before the increment, so the load-more spinner is hidden for every reply
                // except the first page's.
                if (pageOffset > 0) {
                    binding.loadMoreProgress.visibility = View.GONE
                }
                loadingMore = false

                pageOffset++
                totalCount += liveSessionsListResponse.total?.toInt() ?: 0
                // Only an explicit true keeps paging going; null or false stops it.
                hasMore = liveSessionsListResponse.hasMore == true

                if (totalCount > 0) {
                    binding.sessionsRecyclerView.visibility = View.VISIBLE
                    binding.emptySessionsLayout.visibility = View.GONE

                    // New items are appended; on reset the adapter was cleared above first.
                    liveSessionsListResponse.data?.let { sessionsAdapter?.addItems(it) }
                } else {
                    binding.sessionsRecyclerView.visibility = View.GONE
                    binding.emptySessionsLayout.visibility = View.VISIBLE
                }

                binding.shimmerLayout.root.visibility = View.GONE
            }

            override fun onError(error: ErrorInfo?) {
                if (upcoming != this@MyLiveSessionsFragment.upcoming) return
                binding.swipeRefresh.isRefreshing = false
                binding.shimmerLayout.root.visibility = View.GONE
                binding.loadMoreProgress.visibility = View.GONE
                // A failed load-more sets hasMore again, so the next scroll near the bottom
                // retries, and pageOffset is unchanged, so the same page is requested.
                if (loadingMore) {
                    loadingMore = false
                    hasMore = true
                }
            }
        })
    }

    /**
     * Sets the four shimmer thumbnails' height to the screen width less 80dp (converted to
     * pixels), passed through GenUtil.scaleCompact.
     */
    fun resizeShimmerItems() {
        val screenWidth = GenUtil.getScreenWidth(requireActivity())
        val cardSpacing = GenUtil.dpToPx(requireActivity(), 80f)
        val newWidth = screenWidth - cardSpacing
        val scaledWidth = GenUtil.scaleCompact(newWidth)

        binding.shimmerLayout.shimmerItem1.thumbnail.layoutParams.height = scaledWidth
        binding.shimmerLayout.shimmerItem2.thumbnail.layoutParams.height = scaledWidth
        binding.shimmerLayout.shimmerItem3.thumbnail.layoutParams.height = scaledWidth
        binding.shimmerLayout.shimmerItem4.thumbnail.layoutParams.height = scaledWidth
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyLiveSessionsFragment {
            return MyLiveSessionsFragment()
        }
    }
}
