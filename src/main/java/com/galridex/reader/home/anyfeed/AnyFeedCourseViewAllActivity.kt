/*
 * Shows a paged, vertically scrolling list of courses for either a store home section or a
 * category passed in the intent, with optional category and sub-category chip rows above it. Each
 * page request goes through loadPage, which picks the query from selectedCategory, category or
 * storeHome. The response comes back to a SubFilterResponseHandler that appends books and advances
 * pageOffset. Scrolling the outer scroll view near its end asks for the next page. Switching
 * category resets the offset and bumps requestGeneration, so replies to older requests are
 * ignored.
 */
package com.galridex.reader.home.anyfeed

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityCourseViewAllBinding
import com.galridex.learn.reader.databinding.CategoryChipBinding
import com.galridex.learn.reader.databinding.SubCategoryChipBinding
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.entities.StoreHomeEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ProgressDialogHelper
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding

class AnyFeedCourseViewAllActivity : BaseActivity() {
    val logTag = "AnyFeedCourseViewAllActivity"
    lateinit var binding: ActivityCourseViewAllBinding

    var storeHome: StoreHomeEntity? = null
    var category: StoreCategoryEntity? = null
    var selectedCategory: StoreCategoryEntity? = null
    var bookAdapter: AnyFeedCourseItemAdapter? = null
    var primaryChipBinding: CategoryChipBinding? = null
    var secondaryChipBinding: SubCategoryChipBinding? = null
    var isLoading = false
    var isPackageMode = false
    var categoryPosition: Int = 0
    var selectedIndex = 0
    /**
     * Offset of the next page to request, advanced by pageSize after each successful reply, so a
     * 12-item page moves it 0 → 12 → 24.
     */
    var pageOffset = 0
    /**
     * Total reported by the server; while it is 0, checkLoadMore never fetches more.
     */
    var totalCount = 0
    var pageSize = 12
    /**
     * Incremented on every category switch so that handlers created before the switch can tell
     * their reply is stale.
     */
    var requestGeneration = 0

    class SubFilterResponseHandler(
        private val clearExisting: Boolean,
        private val activity: AnyFeedCourseViewAllActivity
    ) : ReaderApiClient.SubFilterListener {
        /**
         * Read when the handler is constructed; loadPage increments the counter before building
         * the handler, so a new request always captures the newest value.
         */
        private val generation = activity.requestGeneration

        override fun onStoreCoursesLoaded(subFilterResponse: SubFilterResponse) {
            if (generation != activity.requestGeneration) return
            ProgressDialogHelper.dismissDialog()

            // A category switch resets pageOffset to 0, so the old list is emptied here instead of
            // being appended to.
            if (clearExisting) {
                activity.bookAdapter?.clearBooks()
            }

            // A positive offset means this reply answers a scroll-triggered request that added a
            // loading footer.
            if (activity.pageOffset > 0) {
                activity.bookAdapter?.removeLoadingItem()
            }

            activity.isLoading = false
            activity.pageOffset += activity.pageSize
            // Missing totals count as 0, which stops further paging.
            activity.totalCount = subFilterResponse.subHome?.total ?: 0

            val booksList = UserProfileUtils.parseBookEntities(
                SessionUtility.getInstance(activity),
                subFilterResponse.subHome?.data
            )

            activity.bookAdapter?.addBooks(booksList!!)

            activity.binding.loadingLayout.root.visibility = View.GONE
        }

        /**
         * The offset is not advanced here, so the next scroll near the bottom requests the same
         * page again.
         */
        override fun onError(error: ErrorInfo?) {
            if (generation != activity.requestGeneration) return
            ProgressDialogHelper.dismissDialog()
            if (activity.pageOffset > 0) {
                activity.bookAdapter?.removeLoadingItem()
            }
            activity.isLoading = false
            activity.binding.loadingLayout.root.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseViewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setupEdgeToEdgeInsetPadding(binding.rootLayout, false)
        adjustItemHeights()
        initContent()
        setupListeners()
        loadCategories()
    }

    fun adjustItemHeights() {
        // For example, a 1080 px screen at 3x density gives a card width of 1080 − 120 = 960 px,
        // which GenUtil.scaleCompact turns into the placeholder thumbnail height.
        val screenW = GenUtil.getScreenWidth(this)
        val cardW = screenW - GenUtil.dpToPx(this, 40f)
        val mediumHeight = GenUtil.scaleCompact(cardW)

        binding.loadingLayout.firstPlaceholder.thumbnail.layoutParams.height = mediumHeight
        binding.loadingLayout.secondPlaceholder.thumbnail.layoutParams.height = mediumHeight
        binding.loadingLayout.thirdPlaceholder.thumbnail.layoutParams.height = mediumHeight
        binding.loadingLayout.fourthPlaceholder.thumbnail.layoutParams.height = mediumHeight
    }

    private fun initContent() {
        storeHome = intent.getSerializableExtra(ArgumentKeys.storeHomeKey()) as StoreHomeEntity?
        category = intent.getSerializableExtra(ArgumentKeys.categoryEntityKey) as StoreCategoryEntity?
        isPackageMode = intent.getBooleanExtra(ArgumentKeys.packageModeKey(), false)

        // In package mode this title is replaced by a localized string, and that string is also
        // what the analytics properties receive.
        val rawTitle = storeHome?.title ?: category?.title
        val title = if (isPackageMode)
            mApp.getLocalizedString(R.string.all_package_title_anyfeed, "all_package_title_anyfeed")
        else rawTitle
        binding.toolbarTitle.text = title

        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val amplitudeProps = AmplitudeUtils.buildEventProperties("category_page", title, false, null, "vertical")
        bookAdapter = AnyFeedCourseItemAdapter(this, ArrayList<BookEntity>(), true, true, amplitudeProps)

        binding.coursesRecyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = bookAdapter
        }
        // The outer scroll view drives scrolling, and its scroll listener is what triggers paging.
        binding.coursesRecyclerView.isNestedScrollingEnabled = false

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener { checkLoadMore() }

        // The first request runs without clearExisting, so isLoading stays false; checkLoadMore
        // still cannot fire until a reply sets totalCount above the number of books loaded.
        loadPage()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    fun loadCategories() {
        // The chip row appears only when a category came in the intent.
        if(category == null) {
            binding.categoriesRecyclerView.visibility = View.GONE
            return
        }
        ReaderApiClient.fetchCategoryData(object : ReaderApiClient.CategoryDataCallback {
            override fun onSuccess(categoryDataResponse: List<StoreCategoryEntity>) {
                val layoutManager = LinearLayoutManager(this@AnyFeedCourseViewAllActivity, RecyclerView.HORIZONTAL, false)
                // An empty reply returns before the row is made visible.
                if (categoryDataResponse.isEmpty()) return
                val allItems = ArrayList<StoreCategoryEntity>()
                // A synthetic first chip with only a localized title set, placed ahead of the
                // server's categories.
                val all = StoreCategoryEntity()
                all.title = mApp.getLocalizedString(R.string.all, "all")
                allItems.add(all)
                allItems.addAll(categoryDataResponse)
                binding.categoriesRecyclerView.visibility = View.VISIBLE
                val adapter = CategoryListingAdapter(this@AnyFeedCourseViewAllActivity, allItems)
                binding.categoriesRecyclerView.apply { this.layoutManager = layoutManager; this.adapter = adapter }
            }

            // Errors leave the chip row unchanged.
            override fun onError(error: ErrorInfo?) {
            }
        }, category)
    }

    fun showCategories(categoryEntities: List<StoreCategoryEntity>?) {
        if (categoryEntities.isNullOrEmpty()) {
            binding.subCategoriesHeader.visibility = View.GONE
            binding.subCategoriesRecyclerView.visibility = View.GONE
            return
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val data = ArrayList<StoreCategoryEntity>()
        // The "all" chip is selectedCategory itself, with its title overwritten. If nothing is
        // selected, the method returns without changing either view's visibility.
        val all = selectedCategory?.apply { title = mApp.getLocalizedString(R.string.all, "all") }
            ?: return
        data.add(all)
        data.addAll(categoryEntities)
        binding.subCategoriesHeader.visibility = View.VISIBLE
        binding.subCategoriesRecyclerView.visibility = View.VISIBLE
        val adapter = AnyFeedSubCategoryAdapter(this, data)
        binding.subCategoriesRecyclerView.apply { this.layoutManager = layoutManager; this.adapter = adapter }
    }

    /**
     * Unlike the other selection methods, this keeps categoryPosition and records the tapped
     * position as selectedIndex.
     */
    fun loadCategoryPage(category: StoreCategoryEntity?, position: Int) {
        pageOffset = 0
        selectedCategory = category
        selectedIndex = position
        loadPage(true)
    }

    fun loadCategoryWithList(category: StoreCategoryEntity?, position: Int,
                             itemsForDialog: List<StoreCategoryEntity>? = null) {
        pageOffset = 0
        selectedCategory = category
        categoryPosition = position
        selectedIndex = 0
        // The list request goes out before the sub-category row is built, and showCategories
        // relies on selectedCategory already being set.
        loadPage(true)
        showCategories(itemsForDialog)
    }

    fun loadPage(clearExisting: Boolean = false) {
        // The order of checks decides the query: a chosen category wins, then the intent category
        // when there is no storeHome, and storeHome only when neither applies.
        val params: Map<String, String> = if (selectedCategory != null) {
            ReaderApiClient.buildCategoryQueryParams(selectedCategory, pageSize, pageOffset)
        } else if (storeHome == null) {
            ReaderApiClient.buildCategoryQueryParams(category, pageSize, pageOffset)
        } else {
            ReaderApiClient.buildStoreQueryParams(storeHome!!, pageSize, pageOffset, isPackageMode)
        }
        if (clearExisting) {
            requestGeneration++
            // The footer of a page load that this switch overtakes goes with it.
            if (bookAdapter?.loadingMore == true) bookAdapter?.removeLoadingItem()
            // Set before the request so that scrolling during the switch cannot start a parallel
            // page load.
            isLoading = true
        }
        ReaderApiClient.fetchStoreCourses(params, SubFilterResponseHandler(clearExisting, this))
    }

    // Loads the next page when the scroll position is near the bottom and more items remain.
    private fun checkLoadMore() {
        val child = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
        // Pixels of content left below the viewport; for example, child bottom 2000, height 1500
        // and scrollY 420 give 80, which is under 100 and triggers a load.
        val diff = child.bottom - (binding.scrollView.height + binding.scrollView.scrollY)
        if (diff < 100) {
            // For example, 12 books loaded against a total of 30 allows another page; isLoading
            // blocks a second request until the handler clears it.
            if (!isLoading && (bookAdapter?.books?.size ?: 0) < totalCount) {
                isLoading = true
                bookAdapter?.showLoading()
                loadPage()
            }
        }
    }

    fun selectCategory(category: StoreCategoryEntity?, position: Int) {
        pageOffset = 0
        selectedCategory = category
        categoryPosition = position
        loadPage(true)
        // A new top-level category hides any sub-category row shown for the previous one.
        hideCategoryViews()
        // The sub-chip binding is forgotten, so resetSecondaryChip does nothing until a new one is
        // assigned.
        secondaryChipBinding = null
        selectedIndex = 0
    }

    fun hideCategoryViews() {
        binding.subCategoriesHeader.visibility = View.GONE
        binding.subCategoriesRecyclerView.visibility = View.GONE
    }

    /**
     * Restores unselected styling on the remembered top-level chip; nothing happens when none is
     * stored.
     */
    fun resetPrimaryChip() {
        primaryChipBinding?.titleText?.setTextColor(
            ContextCompat.getColor(this, R.color.colorNeutral30)
        )
        primaryChipBinding?.chipContainer?.setBackgroundResource(R.drawable.bg_category_chip_unselected)
    }

    fun resetSecondaryChip() {
        secondaryChipBinding?.titleText?.setTextColor(
            ContextCompat.getColor(this, R.color.colorNeutral30)
        )
        secondaryChipBinding?.chipContainer?.setBackgroundResource(R.drawable.bg_category_chip_unselected)
    }

    override fun onBackPressed() {
        // The analytics source follows the same package-mode switch that chose the title.
        val screenSource = if (isPackageMode) "package_page" else "category_page"
        com.galridex.reader.utility.AmplitudeUtils.logBackTapped(screenSource)
        super.onBackPressed()
    }

}
