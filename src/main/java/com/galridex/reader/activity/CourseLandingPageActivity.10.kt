package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseLandingPageBinding
import com.galridex.reader.adapters.CourseContentAdapter
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.Faq
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.WindowInsetsUtils
import java.io.IOException
import app.video.CourseActionListener
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {
    private var courseUrl: String? = null
    private var courseCode: String? = null
    private var checkoutV2Enabled = false
    lateinit var binding: CourseLandingPageBinding
    private var bookId: String? = null
    private var book: BookEntity? = null
    private var courseToc: ArrayList<CourseTocParent>? = null
    private var isCourseFree = false
    private var expandedHeightPx: Int = 430
    private var collapsedHeightPx: Int = 300
    private var courseTitle = ""
    private var isCertificateAvailable = false
    private var isPackage: Boolean = false
    private var isReviewsVisible = true
    private var isDescriptionExpanded = true
    private var isDescriptionExpanded2 = false
    private var courseName: String? = null
    private var authorName: String? = null
    private var averageRating: String? = null
    private var tocAdapter: CourseContentAdapter? = null
    private lateinit var tabLayout: TabLayout
    private var hasImages = false
    private var affiliateCode: String? = null
    private var isWishlisted = false
    private var hasIncludedCourses = false
    private var hasFeatures = false
    private var isSectionExpanded = false
    private var courseImageUrl: String? = null
    private var selectedTabPosition = 0
    private var courseSlug: String? = null
    private var faq: Faq? = null
    private var priceText = ""
    private var isFirstLoad = true
    private var promoCode = ""

    fun isWebsiteV2(): Boolean {
        return hasImages
    }

    fun setWebsiteV2(value: Boolean) {
        hasImages = value
    }

    // Shows the sticky header once the title scrolls away and selects the tab of the visible section.
    private fun onStickyScroll(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Free courses get no sticky header or tab syncing at all.
        if (isCourseFree)
            return
        // Shows the header only after scrolling expandedHeightPx past the title's top, but hides
        // it only above the title's top. The gap between keeps it from flickering.
        // isCertificateAvailable records whether it is currently shown.
        if (scrollY > binding.txtTitle.top + expandedHeightPx) {
            if (!isCertificateAvailable) {
                isCertificateAvailable = true
                binding.flBackShare.apply { fadeVisibility(this, true) }
                binding.stickyTabs.apply { fadeVisibility(this, true) }
                binding.inactiveTabIndicator.visibility = View.VISIBLE
            }
        }

        if (scrollY < binding.txtTitle.top) {
            if (isCertificateAvailable) {
                isCertificateAvailable = false
                binding.flBackShare.apply { fadeVisibility(this, false) }
                binding.stickyTabs.apply { fadeVisibility(this, false) }
                binding.inactiveTabIndicator.visibility = View.GONE
            }
        }

        // Each section is active while scrollY lies between its label top minus collapsedHeightPx
        // and its end view minus expandedHeightPx. For example, label top 1000 and bottom 1800
        // give 700..1370 with the defaults. The first match wins. Outside every band, the selected
        // tab is left unchanged.
        if (scrollY > binding.txtOverviewLabel.top - collapsedHeightPx && scrollY < binding.txtDescription.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.overview, "overview"))
        } else if (scrollY > binding.highlightsLabel.top - collapsedHeightPx && scrollY < binding.llKeyHighlights.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.key_highlights, "key_highlights"))
        } else if (scrollY > binding.outcomeLabel.top - collapsedHeightPx && scrollY < binding.llOutcomes.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.outcome_label, "outcome_label"))
        } else if (hasIncludedCourses && (scrollY > binding.txtModulesLabel.top - collapsedHeightPx && scrollY < binding.rvPackageCourses.bottom - expandedHeightPx)) {
            selectTabByTitle(mApp.getSpString(R.string.courses_included, "courses_included"))
        } else if (!hasIncludedCourses && (scrollY > binding.txtModulesLabel.top - collapsedHeightPx && scrollY < binding.modulesCard.bottom - expandedHeightPx)) {
            selectTabByTitle(mApp.getSpString(R.string.modules, "modules"))
        } else if (scrollY > binding.txtCertificationLabel.top - collapsedHeightPx && scrollY < binding.certificateCard.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.certification, "certification"))
        } else if (scrollY > binding.testimonialLabel.top - collapsedHeightPx && scrollY < binding.testimonialSlider.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.testimonials, "testimonials"))
        } else if (scrollY > binding.txtFaqsLabel.top - collapsedHeightPx && scrollY < binding.faqsCard.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.faqs, "faqs"))
        } else if (scrollY > binding.aboutCreatorLabel.top - collapsedHeightPx && scrollY < binding.txtCreatorLongDescription.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.about_creator_label, "about_creator_label"))
        } else if (scrollY > binding.llRatingsHeader.top - collapsedHeightPx && scrollY < binding.emptyView.top - expandedHeightPx) {
            selectTabByTitle(mApp.getSpString(R.string.rating_review_label, "rating_review_label"))
        }
    }

    private var couponMap: HashMap<String, String> = GenUtil.iconGlyphs
    private fun loadCourseReviews(courseId: String, showFirstViewForPrice: Boolean) {
        ReaderApiClient
            .fetchCourseReviews("4", "0", courseId, object : ReaderApiClient.CourseReviewsCallback {
                override fun onSuccess(courseReviews: String) {
                    val res = JSONObject(courseReviews)

                    // Pricing is applied from the response before either branch runs.
                    onPricingLoaded(res)
                    if (showFirstViewForPrice) {
                        if (mSessionUtility.isFeatureEnabled("promoCodeSupport") &&
                            mSessionUtility.isFeatureEnabled("promoCodeBanner") && getSharedLink() == null
                        ) {
                            // If book or its bookId is null, the callback returns here and
                            // onPriceLoadFinished is not reached.
                            setPendingMessage(book?.bookId ?: return)
                        } else
                        onPriceLoadFinished()
                    } else {
                        tocAdapter?.refresh()
                        binding.rvRatings.visibility = View.VISIBLE
                        if (isUserReviewed()) {
                            binding.ratingsCard.visibility = View.GONE
                        } else {
                            binding.ratingsCard.visibility = View.VISIBLE
                        }
                        refreshBuyButton()
                    }
                }

                override fun onError(errorInfo: ErrorInfo?) {
                    Toast.makeText(
                        this@CourseLandingPageActivity,
                        mApp.getSpString(R.string.somethingwentwrong, "somethingwentwrong"),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    fun showContent() {
        binding.ratingsCard.visibility = View.VISIBLE
        hasFeatures = false
        // A null adapter compares as null, not 0, so the rating section is shown only for an
        // existing empty adapter.
        if (tocAdapter?.itemCount == 0) {
            showRatingSection()
        }
    }

    fun openCourseToc(selectedHeaderLabel: String?) {
        val i = Intent(
            this@CourseLandingPageActivity,
            CourseTocActivity2::class.java
        )
        i.putExtra("IS_DOWNLOADED", false)
        i.putExtra("TITLE", book?.title)
        // Throws if book is not loaded yet. Only TITLE tolerates a null book.
        i.putExtra("COURSE_ID", book!!.bookId)
        i.putExtra("COURSE_TYPE", book!!.courseType)
        i.putExtra("IS_SAMPLE", false)
        if (!selectedHeaderLabel.isNullOrEmpty()) {
            i.putExtra("OPEN_ITEM", selectedHeaderLabel)
        }
        i.putExtra("IS_ITEM_DOWNLOADABLE", book!!.isAllowOffLine)
        i.putExtra("VALIDITY_TYPE", book!!.validityType)
        startActivity(i)
    }

    fun setExpandableText(
        tv: TextView, maxLine: Int, expandText: String, viewMore: Boolean
    ) {
        // Keeps the first full text in the tag, so later calls do not re-truncate already
        // shortened text.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            ExpandTextListener(tv, maxLine, expandText, this, viewMore)
        )
    }

    override fun setBottomSectionHidden(hidden: Boolean) {
        if (hidden) binding.bottomSection.visibility =
            View.GONE else binding.bottomSection.visibility = View.VISIBLE
    }

    class WishlistTask : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()

        }

        /**
         * Expects two arguments: strings[0] is the id and strings[1] chooses add ("true") or
         * remove (anything else). Returns null on success and "false" on I/O or state errors.
         */
        override fun doInBackground(vararg strings: String): String? {
            try {
                if (strings[1] == "true") {
                    ApiClient
                        .post("wishlist/" + strings[0] + "/add", HashMap())
                } else {
                    ApiClient
                        .post("wishlist/" + strings[0] + "/remove", HashMap())
                }
                return null
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return "false";
            } catch (e: IOException) {
                e.printStackTrace()
                return "false";
            }
        }
    }

    fun hideKeyboard(view: View) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        val inputMethodManager =
            getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (data!=null){
                if (data.hasExtra("IS_BUTTON_CLICKED")){
                    // When the launched screen reports its button was clicked, the purchase
                    // continues through the same buy button handler.
                    if (data?.getBooleanExtra("IS_BUTTON_CLICKED", false) == true){
                        binding.buyButton.performClick()
                    }
                }
            }
        }
    }

    /**
     * onClick does nothing here. Subclasses supply the action, and this class only styles the link
     * in colorPrimary.
     */
    open class ActivityLinkSpan(
        val mActivity: Activity,
        private var isUnderline: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {}

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderline
            ds.color = ContextCompat.getColor(mActivity, R.color.colorPrimary)
        }
    }

    override fun onBackPressed() {
        AmplitudeUtils.logBackTapped("course_landing_page")
        // When this is the only activity left, Home is started before finishing, so back does not
        // leave the app.
        if (AppUtils.isLastActivity(
                this@CourseLandingPageActivity
            )
        ) {
            val intent =
                Intent(this@CourseLandingPageActivity, HomeActivity::class.java)
            startActivity(intent)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScreenshotSecurity()
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        binding = CourseLandingPageBinding.inflate(layoutInflater)
        val rootView: View = binding.rlMain
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(this, rootView, false)
        setContentView(binding.root)
        // hasImages holds the websiteV2 UI flag, defaulting to false. isWebsiteV2 and setWebsiteV2
        // read and write it.
        hasImages = mSessionUtility.getConfigBoolean("UIConfig", "websiteV2", false)
        isDescriptionExpanded2 = mApp.appConfig
            .getString("primaryFieldPhone").equals("true", ignoreCase = true)
        // onNewIntent is called directly so courseUrl is parsed on first launch too.
        // fetchReferralData below depends on it being non-null.
        initFromIntent()
        onNewIntent(intent)
        setupClickListeners()
        fetchReferralData(courseUrl!!)
        applyTranslatedLabels()
        showVariantsSection()
    }

    override fun onNewIntent(intent: Intent) {

        if (intent.hasExtra("COURSE_WEB_URL")) {
            courseUrl = intent.getStringExtra("COURSE_WEB_URL")
            // isPackage is only ever set to true here, never reset.
            if (intent.hasExtra("IS_PACKAGE_COURSE")) {
                isPackage = true
            }
        } else {
            // Deep link: the last path segment holds the course URL and an optional query
            val dataString = intent.dataString
            // For example, ".../my-course?affCode=ab=c&x=1" gives courseUrl "my-course" and
            // affiliateCode "ab=c". The limit of 2 keeps any '=' inside the value.
            val path = if (!dataString.isNullOrEmpty()) dataString.substringAfterLast("/") else null

            if (!path.isNullOrEmpty() && path.contains("?")) {
                val parts = path.split("?", limit = 2)

                courseUrl = parts[0]

                // Split the query parameters
                val query = parts.getOrNull(1)?.split("&")
                val affParam = query?.firstOrNull { it.startsWith("affCode=") }?.split("=", limit = 2)

                // affiliateCode changes only when a query is present. Otherwise it keeps its
                // previous value.
                affiliateCode = affParam?.getOrNull(1)
            } else {
                courseUrl = path
            }
        }

        // Throws if neither the extra nor a data path supplied a URL. A fragment is dropped:
        // "my-course#reviews" becomes "my-course".
        if (courseUrl!!.contains("#")) {
            courseUrl = courseUrl!!.split("#")[0]
        }

        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // One-shot flag: it is cleared before reloading, so each set triggers a single refresh
        // using the non-first-view branch.
        if (GenUtil.isEnabled) {
            GenUtil.isEnabled = false
            loadCourseReviews(book!!.bookId, false)
        }
    }
}
