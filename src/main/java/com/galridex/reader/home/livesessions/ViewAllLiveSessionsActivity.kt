/*
 * Shows a paged list of live sessions and switches between upcoming and past sessions through two
 * chips and a pull-to-refresh. onCreate sizes the placeholders, builds the adapter and starts the
 * first load. After that, each chip switch, refresh or scroll near the bottom calls loadSessions,
 * which builds a filter and sort request for the current page and fetches it through
 * ReaderApiClient. The fields page, hasMore, isLoading and total hold paging state shared by the
 * scroll listener and the callbacks, and requestGeneration lets only the latest request's callback
 * apply its result.
 */
package com.galridex.reader.home.livesessions

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galridex.learn.reader.R2
import com.galridex.learn.reader.databinding.ViewAllLiveSessionsBinding
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedLiveSessionItemAdapter
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

class ViewAllLiveSessionsActivity : BaseActivity() {

    lateinit var binding: ViewAllLiveSessionsBinding

    var adapter: AnyFeedLiveSessionItemAdapter? = null

    var isLoading = false
    /**
     * Incremented on every loadSessions call. A callback whose captured value differs returns
     * early, so a slow page from the old tab cannot land in the list after a chip switch.
     */
    private var requestGeneration = 0
    /**
     * Zero-based page index sent as p. It advances only on a successful response, so a failed page
     * is requested again.
     */
    var page = 0
    /**
     * Sum of response.total over every page loaded since the last reset. Anything above zero shows
     * F, and zero shows D.
     */
    var total = 0
    var hasMore = false
    var pageSize = 12

    val TAG = "ViewAllLiveSessionsActivity"



    /**
     * The current tab. loadSessions has its own parameter of the same name, so callers pass this
     * field explicitly.
     */
    var isUpcoming: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewAllLiveSessionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setupEdgeToEdgeInsetPadding(binding.L,false)

        // Runs before the list and the first load, so the placeholders already have their heights
        // when K is shown for page 0.
        adjustShimmerHeights()
        setupRecyclerView()
        setupClickListeners()

    }

    private fun setupRecyclerView() {

        val customLayoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        adapter = AnyFeedLiveSessionItemAdapter(
            activity = this,
            items = ArrayList(),
            isGrid = true,
            showRecordings = true
        )

        binding.F.apply {
            layoutManager =  customLayoutManager
            adapter = this@ViewAllLiveSessionsActivity.adapter
        }

        // Paging is driven by J's scroll changes below, not by the list's own scrolling.
        binding.F.isNestedScrollingEnabled = false

        binding.J.viewTreeObserver.addOnScrollChangedListener {

            loadMoreIfAtBottom()

        }

        loadSessions(isUpcoming = isUpcoming)
    }

    // Loads the next page once the scroll position is within 100px of the content's bottom
    private fun loadMoreIfAtBottom(){

        val contentHeight = binding.J.getChildAt(binding.J.childCount - 1).bottom

        // For a last child ending at 2000px, a 1200px tall J scrolled to 750 gives 2000 - 1950 =
        // 50, which is under the 100px threshold.
        val remaining = contentHeight - (binding.J.height + binding.J.scrollY)

        if (remaining < 100 && !isLoading && hasMore) {

            // Cleared at once because scroll events keep firing while the request is out, and this
            // stops duplicate loads. The callbacks set it again.
            hasMore = false
            isLoading = true

            binding.E.visibility = View.VISIBLE
            loadSessions(isUpcoming = isUpcoming)

        }

    }

    private fun setupClickListeners() {

        binding.B.setOnClickListener { onBackClicked(it) }

        binding.N.setOnClickListener { onUpcomingChipClicked(it) }

        binding.G.setOnClickListener { onPastChipClicked(it) }

        binding.L.setOnRefreshListener {  onRefresh() }

    }


    private fun onBackClicked(v: View) {

        onBackPressed()

    }

    private fun onUpcomingChipClicked(v: View) {

        // Acts only when switching tabs. Resetting page and total makes the next response start a
        // fresh list, and clearExisting removes the old items when it arrives.
        if(!isUpcoming) {

            pageSize = 12
            page = 0
            isUpcoming = true
            hasMore = false
            total = 0

            loadSessions( true, true)

            v.setBackgroundResource(R2.drawable.bg_category_chip_selected)
            binding.O.setTextColor(getColor(R2.color.white))

            binding.G.setBackgroundResource(R2.drawable.bg_category_chip_unselected)
            binding.H.setTextColor(getColor(R2.color.colorNeutral30))
        }

    }

    private fun onPastChipClicked(v: View) {

        if(isUpcoming) {

            pageSize = 12
            page = 0
            isUpcoming = false
            hasMore = false
            total = 0

            loadSessions( true, false)

            v.setBackgroundResource(R2.drawable.bg_category_chip_selected)
            binding.H.setTextColor(getColor(R2.color.white))

            binding.N.setBackgroundResource(R2.drawable.bg_category_chip_unselected)
            binding.O.setTextColor(getColor(R2.color.colorNeutral30))

        }

    }

    private fun onRefresh() {

        pageSize = 12
        page = 0
        // Refresh always returns to the upcoming tab, and both chips are restyled to match
        // whichever tab was open.
        isUpcoming = true
        hasMore = false
        total = 0

        loadSessions( true, true)

        binding.N.setBackgroundResource(R2.drawable.bg_category_chip_selected)
        binding.O.setTextColor(getColor(R2.color.white))

        binding.G.setBackgroundResource(R2.drawable.bg_category_chip_unselected)
        binding.H.setTextColor(getColor(R2.color.colorNeutral30))

    }



    fun loadSessions(clearExisting: Boolean = false, isUpcoming: Boolean = true) {

        val pastSessions = ArrayList<PastSession>()

        val liveSessionFilters = Filters()

        val pastSession: PastSession
        val sort: Sort

        // Upcoming asks for sessions whose past flag equals false, earliest start first. Past asks
        // for flag true, latest start first.
        if(isUpcoming) {

            pastSession = PastSession(operator = "EQUALS", value = false)
            sort = Sort(field = "startTime", order = "ascend")

        } else {

            pastSession = PastSession(operator = "EQUALS", value = true)
            sort = Sort(field = "startTime", order = "descend")

        }

        pastSessions.add(pastSession)

        liveSessionFilters.pastSessions = pastSessions

        val liveSessionApiModel = LiveSessionApiModel(

            filters = liveSessionFilters,
            p = page,
            s =  pageSize,
            sort = sort
        )



        // K is shown only for a first page, and both callbacks hide it.
        if(page == 0) {

            binding.K.root.visibility = View.VISIBLE

        }

        val generation = ++requestGeneration

        ReaderApiClient.fetchLiveSessions(
            mSessionUtility,
            liveSessionApiModel,
            object : ReaderApiClient.LiveSessionsCallback {

                override fun onLiveSessionsLoaded(response: LiveSessionsListResponse) {

                    if (generation != requestGeneration) return

                    binding.L.isRefreshing = false

                    // Clearing here rather than before the request keeps the old items on screen
                    // until their replacement arrives.
                    if (clearExisting) adapter?.clearItems()

                    if(page > 0) {

                        binding.E.visibility = View.GONE

                    }

                    isLoading = false
                    page++
                    total += response.total ?: 0
                    hasMore = response.hasMore == true

                    // Example: switching to past with a response total of 0 leaves total at 0, so
                    // F is hidden, D is shown and no items are added.
                    if (total > 0) {
                        binding.F.visibility = View.VISIBLE
                        binding.D.visibility = View.GONE
                        response.data?.let { adapter?.addItems(it) }
                    } else {
                        binding.F.visibility = View.GONE
                        binding.D.visibility = View.VISIBLE
                    }

                    binding.K.root.visibility = View.GONE
                }

                override fun onError(errorInfo: ErrorInfo?) {

                    if (generation != requestGeneration) return

                    binding.L.isRefreshing = false
                    binding.K.root.visibility = View.GONE
                    binding.E.visibility = View.GONE

                    isLoading = false
                    // After a failed first page hasMore stays false, so scrolling cannot retry it
                    // and only a refresh or chip switch reloads.
                    if (page > 0) hasMore = true

                }
            }
        )
    }

    fun adjustShimmerHeights() {
        val screenWidth = GenUtil.getScreenWidth(this)
        // Placeholder height is derived from the screen width less 40dp, passed through
        // GenUtil.scaleCompact. The same value is applied to all four nested views below.
        val shimmerHeight =  GenUtil.scaleCompact(screenWidth - GenUtil.dpToPx(this, 40f))


        binding.K.B.E.layoutParams.height = shimmerHeight

        binding.K.D.E.layoutParams.height = shimmerHeight

        binding.K.E.E.layoutParams.height = shimmerHeight

        binding.K.F.E.layoutParams.height = shimmerHeight
    }
}
