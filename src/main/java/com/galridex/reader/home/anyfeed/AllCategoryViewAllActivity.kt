/*
 * Screen with one category header section above a book list that loads store courses page by page.
 * setupCategoryRecycler fills the top recycler with a single CATEGORY item. setupCategoryList
 * wires the book recycler and a scroll listener, then requests the first page. loadSubFilterData
 * asks ReaderApiClient for limit items starting at offset. Its callbacks clear isLoading and drop
 * the loading row; on success they also advance offset and update total. Both recyclers have
 * nested scrolling turned off, so the outer scroll view carries all scrolling.
 */
package com.galridex.reader.home.anyfeed

import android.os.Bundle
import android.view.View
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityAllCategoryViewAllBinding
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.models.AnyFeedMain
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

class AllCategoryViewAllActivity : BaseActivity() {
    lateinit var binding: ActivityAllCategoryViewAllBinding
    var layoutManager: WrapContentLinearLayoutManager?=null
    var categoryAdapter: AnyFeedAdapter?=null
    var bookAdapter: AnyFeedCourseItemAdapter?=null
    /**
     * Stops page requests from overlapping. It is set before each scroll-triggered request and
     * cleared in both callbacks.
     */
    var isLoading = false
    /**
     * Page size and next start index. offset grows by limit only after a successful page, so a
     * failed page is requested again at the same offset.
     */
    var limit = 5
    var offset = 0
    /**
     * Item count reported by the server. It stays 0 until the first page arrives, so the scroll
     * listener cannot trigger before the initial load.
     */
    var total = 0
    var categories = ArrayList<AnyFeedMain>()
    val TAG = "AllCategoryViewAllActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllCategoryViewAllBinding.inflate(layoutInflater)
        this.setupEdgeToEdgeInsetPadding(binding.rootLayout, false)
        setContentView(binding.root)
        setupBackButton()
        setupCategoryRecycler()
        setupCategoryList()

    }

    private fun setupCategoryList() {
        val mainList = ArrayList<AnyFeedMain>()
        val entity = ReaderApiClient.createStoreHomeEntity(mApp.getLocalizedString(R.string.all_categories_title_any_feed, "all_categories_title_any_feed"))
        mainList.add(AnyFeedMain(AnyFeedSection.CATEGORY.value, storeHomeEntity = entity))

        val manager = WrapContentLinearLayoutManager(this)
        val eventProperties = AmplitudeUtils.buildEventProperties("category_page", "All categories",false, 2,"vertical")
        bookAdapter = AnyFeedCourseItemAdapter(this, ArrayList<BookEntity>(), fullWidth = true, lastItemPadded = true, eventProperties = eventProperties)
        binding.bookRecycler.apply {
            layoutManager = manager
            itemAnimator = null
            adapter = bookAdapter
        }

        binding.bookRecycler.isNestedScrollingEnabled = false
        AnyFeedLayouts.bindTitle(this, mApp.getLocalizedString(R.string.all_courses_title_any_feed, "all_courses_title_any_feed"), R.drawable.ic_anyfeed_available_free, binding.titleLayout)
        // Loads the next page once the scroll view nears its bottom
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            val view = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
            // Pixels between the bottom of the scroll content and the bottom of the visible area.
            // For example, child bottom 2000, height 1500 and scrollY 420 give 80, which is under
            // the 100 threshold, so the next page is requested.
            val diff = view.bottom - (binding.scrollView.height + binding.scrollView.scrollY)
            // Paging stops once the adapter's books list reaches total. For example, with total 12
            // and limit 5, pages at offsets 0, 5 and 10 bring 5, 5 and 2 books, after which this
            // check fails.
            if (diff < 100 && !isLoading && (bookAdapter?.books?.size ?:0) < total) {
                isLoading = true
                bookAdapter?.showLoading()
                loadSubFilterData()
            }

        }
        // The first page is requested directly because the listener only reacts to scroll changes
        // and total is still 0.
        loadSubFilterData()
    }

    private fun setupCategoryRecycler() {
        val mainList = ArrayList<AnyFeedMain>()
        val entity = ReaderApiClient.createStoreHomeEntity(mApp.getLocalizedString(R.string.all_categories_title_any_feed, "all_categories_title_any_feed"))
        mainList.add(AnyFeedMain(AnyFeedSection.CATEGORY.value, storeHomeEntity = entity))

        layoutManager = WrapContentLinearLayoutManager(this)
        categoryAdapter = AnyFeedAdapter(this)
        binding.categoryRecycler.apply {
            layoutManager = this@AllCategoryViewAllActivity.layoutManager
            itemAnimator = null
            adapter = categoryAdapter
        }

        binding.categoryRecycler.isNestedScrollingEnabled = false

        categoryAdapter!!.submitList(mainList)
        categories.addAll(mainList)
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    fun loadSubFilterData() {
        val filter = HashMap<String, Any>()
        val entity = ReaderApiClient.createStoreHomeEntity(mApp.getLocalizedString(R.string.all_courses_title_any_feed, "all_courses_title_any_feed"))
        val params = ReaderApiClient.buildStoreQueryParams(entity,limit,offset)

        ReaderApiClient.fetchStoreCourses(params, object : ReaderApiClient.SubFilterListener {
            override fun onError(errorInfo: ErrorInfo?) {
                // Only the scroll listener adds a loading row, and it can fire only after a
                // successful first page. So at offset 0 there is no row to remove.
                if(offset > 0) bookAdapter?.removeLoadingItem()
                binding.loadingLayout.root.visibility = View.GONE
                isLoading = false
            }

            override fun onStoreCoursesLoaded(subFilterResponse: SubFilterResponse) {
                if(offset > 0) bookAdapter?.removeLoadingItem()
                binding.titleLayout.root.visibility = View.VISIBLE
                binding.loadingLayout.root.visibility = View.GONE
                isLoading = false
                offset += limit
                // A missing subHome resets total to 0, which stops further scroll-triggered loads.
                total = subFilterResponse.subHome?.total ?: 0

                val books  = UserProfileUtils.parseBookEntities(SessionUtility.getInstance(this@AllCategoryViewAllActivity), subFilterResponse.subHome?.data)
                bookAdapter?.addBooks(books!!)
            }

        })
    }

    override fun onBackPressed() {
        AmplitudeUtils.logBackTapped("all_category_page")
        super.onBackPressed()
    }
}
