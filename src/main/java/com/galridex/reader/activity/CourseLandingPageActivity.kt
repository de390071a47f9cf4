package com.galridex.reader.activity

import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseLandingPageBinding
import com.galridex.reader.adapters.CourseContentAdapter
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocItem
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.Covers
import com.galridex.reader.entities.CreatorsInfoList
import com.galridex.reader.entities.EnrolledLearners
import com.galridex.reader.entities.Faq
import com.galridex.reader.entities.Features
import com.galridex.reader.entities.Highlights
import com.galridex.reader.entities.ReviewsEntity
import com.galridex.reader.entities.Testimonials
import com.galridex.reader.fragments.HomeFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import app.video.CourseActionListener
import org.json.JSONObject
import java.io.IOException

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {
    lateinit var binding: CourseLandingPageBinding
    private var hasSampleSections = false
    private var hasImages = false
    private var hasFeatures = false
    private var lessonsCount = 0

    private var courseBannerUrl: String? = null
    private var isDefaultVariant = true
    private var isCourseFree = false
    private var isCertificateAvailable = false

    var shareMsgText: String? = null
    var courseId: String? = null
    var packageId: String? = null
    var bookId: String? = null
    var courseName: String? = null
    var courseUrl: String? = null
    var courseDescription: String? = null
    var averageRating: String? = null
    var comingSoonText: String? = null
    var isFromDeepLinking = false
    var deepLink: String? = null
    var modulesCount = 0
    var affiliateCode: String? = null

    var isCheckoutDialogDismissed = true

    private var book: BookEntity? = null
    private var isBuyingNow = false
    private var country: String? = null
    private var expiredPlanId: String = ""
    private var selectedVariantId: String? = null
    private val bookList: ArrayList<BookEntity> = ArrayList()
    private var courseCode: String? = null
    private var courseTitle: String = ""

    private var isPackage = false
    private var packageName: String? = null
    private var finishAfterPackagePurchase = false

    private var enrolledLearners: EnrolledLearners? = null
    private var courseToc: ArrayList<CourseTocParent>? = null
    private var tocAdapter: CourseContentAdapter? = null

    private var inWishlist: Boolean = false
    private var isDescriptionExpanded = true
    private var isDescriptionExpanded2 = true

    var bookCovers: Covers? = null
    var authorName: String? = null

    private var features: Features? = null
    private var highlights: Highlights? = null
    var testimonials: Testimonials? = null
    private var faq: Faq? = null

    private var creatorsInfo: CreatorsInfoList? = null

    private var ratingText: String = ""
    private var ratingCountText: String = ""
    private var ratingCount: Int = 0

    private var currencySymbol: String = ""

    private var reviews: ArrayList<ReviewsEntity>? = null
    private var ratingJson: JSONObject? = null
    private var couponMap: HashMap<String, String> = GenUtil.getIconGlyphs()

    private var expandedHeightPx: Int = 430
    private var collapsedHeightPx: Int = 300
    private var isEnrolled: Boolean  = false
    private var courseTocParents: ArrayList<CourseTocParent>? = null
    private lateinit var tabLayout: TabLayout
    private var allowDiscussions = true
    var courseScorm: Boolean = false
    private var isCourseFree2 = false
    private var showRatings = true
    private var isFirstLoad = true
    private var selectedTabPosition = 0
    /**
     * True while a tab-driven scroll is in progress; the selection listener clears it 200 ms after
     * starting the scroll.
     */
    private var isTabScrolling = false
    /**
     * When true, the next tab selection is ignored and the flag is reset.
     */
    private var skipTabSelection = false

    private var wishlistTask: WishlistTask? = null

    // Scrolls the page to the section whose title matches the selected tab
    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        // Tab text is compared with freshly localized strings, so tabs must be created with the
        // same getLocalizedString calls or a selection will match no branch and nothing scrolls.
        override fun onTabSelected(tab: TabLayout.Tab) {
            // One selection is swallowed per set of this flag, so selecting a tab from code does
            // not also trigger a scroll.
            if (skipTabSelection) {
                skipTabSelection = false
                return
            }
            isTabScrolling = true
            when (tab.text) {
                mApp.getLocalizedString(R.string.overview, "overview") -> {
                    scrollToView(binding.txtOverviewLabel)
                }
                mApp.getLocalizedString(R.string.key_highlights, "key_highlights") -> {
                    scrollToView(binding.highlightsLabel)
                }
                mApp.getLocalizedString(R.string.outcome_label, "outcome_label") -> {
                    scrollToView(binding.outcomeLabel)
                }
                // Both titles lead to the same modules section.
                mApp.getLocalizedString(R.string.modules, "modules"),
                mApp.getLocalizedString(R.string.courses_included, "courses_included") -> {
                    scrollToView(binding.txtModulesLabel)
                }
                mApp.getLocalizedString(R.string.certification, "certification") -> {
                    scrollToView(binding.txtCertificationLabel)
                }
                mApp.getLocalizedString(R.string.testimonials, "testimonials") -> {
                    scrollToView(binding.testimonialLabel)
                }
                mApp.getLocalizedString(R.string.faqs, "faqs") -> {
                    scrollToView(binding.txtFaqsLabel)
                }
                mApp.getLocalizedString(R.string.about_creator_label, "about_creator_label") -> {
                    scrollToView(binding.aboutCreatorLabel)
                }
                mApp.getLocalizedString(R.string.rating_review_label, "rating_review_label") -> {
                    scrollToView(binding.llRatingsHeader)
                }
            }
            // Clear the scrolling flag once the scroll has settled
            Handler().postDelayed({ isTabScrolling = false }, 200L)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Throws JSONException when "type", "id" or "title" is missing; the other keys fall back to
     * defaults.
     */
    private fun parseTocItem(`object`: JSONObject): CourseTocItem {
        val item = CourseTocItem()
        var iconResId: Int = R.drawable.ic_article_new
        var subTitle = ""
        var isDownloadable = false
        item.type = `object`.getString("type")
        item.id = `object`.getString("id")
        item.title = `object`.getString("title")
        item.isCompleted = false;
        item.totalTimeSpent = 100
        // This check ignores case, but the branches below match the type exactly.
        if (`object`.getString("type").equals("video", ignoreCase = true)) {
            item.videoSeekPosition = 0L
            // Without a "videoType" key the video counts as "upload", which makes it downloadable
            // below.
            item.videoType = `object`.optString("videoType", "upload")
        }
        item.postId = ""
        item.commentId = ""
        item.postInstruction = `object`.optString("instructions", "")
        item.activityDataJson = ""
        when (item.type) {
            "video" -> {
                iconResId = R.drawable.ic_graphy_video_new
                isDownloadable = item.videoType.equals("upload", ignoreCase = true)
                // Duration is in minutes and is converted to whole seconds, so 2.5 becomes 150;
                // zero or missing leaves the subtitle empty.
                if (`object`.optDouble("duration", 0.0) > 0) {
                    subTitle = AppUtils.formatSeconds(`object`.optDouble("duration", 0.0).times(60).toInt())
                }
            }
            "article" -> {
                iconResId = R.drawable.ic_article_new
                // Article duration is read as whole minutes and shown as a read time without
                // conversion.
                if (`object`.optInt("duration", 0) > 0) {
                    subTitle = mApp.getLocalizedFormattedString(R.string.min_read_time, "min_read_time", `object`.optInt("duration", 0))
                }
            }

            "code" -> {
                iconResId = R.drawable.ic_codes
            }

            "file" -> {
                iconResId = R.drawable.ic_file_new
            }

            "audio" -> {
                iconResId = R.drawable.ic_audio_new
                isDownloadable = true
                if (`object`.optDouble("duration", 0.0) > 0) {

                    subTitle = AppUtils.formatSeconds(`object`.optDouble("duration", 0.0).times(60).toInt())
                }
            }

            "pdf" -> {
                iconResId = R.drawable.ic_pdf_new
                isDownloadable = true
                // Zero or missing "pages" leaves the subtitle empty.
                if (`object`.optInt("pages", 0) > 0) {
                    subTitle = `object`.optInt("pages", 0).toString() + " pages"
                }
            }

            "liveclass" -> {
                iconResId = R.drawable.ic_live_class_new
            }

            "livetest" -> {
                iconResId = R.drawable.ic_live_test_new
            }

            "assignment" -> {
                iconResId = R.drawable.ic_assignment_new
            }

            "assessment" -> {
                iconResId = R.drawable.ic_quiz_new
                // Zero or missing "questions" leaves the subtitle empty.
                if (`object`.optInt("questions", 0) > 0) {
                    subTitle = mApp.getLocalizedFormattedString(R.string.questionscount, "questionscount", `object`.optInt("questions", 0).toString())
                }
            }

            "activity" ->{
                iconResId = R.drawable.ic_form_new
            }

            "link" ->{
                iconResId = R.drawable.ic_link_new
            }

            "discussion" ->{
                iconResId = R.drawable.ic_discussion
            }
            "scorm" ->{
                iconResId = R.drawable.ic_scorm_new
            }
            "form" ->{
                iconResId = R.drawable.ic_form_new
            }

            "label" -> {
                iconResId = R.drawable.empty_image
            }
        }
        item.subTitle = subTitle
        item.resourceId = iconResId
        item.showDownloadIcon = isDownloadable
        return item
    }


    private fun updateCartBadge() {
        // The cart button is shown only while "checkoutV2" is off; otherwise the whole cart frame
        // is hidden.
        if (!mSessionUtility.isEnabled("checkoutV2")) {
            binding.frameCart.visibility = View.VISIBLE

            // The count is read from the shared HomeFragment instance, so the badge reflects its
            // cart at the time of this call, not later changes.
            if (HomeFragment.getInstance().getCartItems().size > 0) {
                binding.txtCartCount.visibility = View.VISIBLE
                binding.txtCartCount.text = HomeFragment.getInstance().getCartItems().size.toString()
            } else {
                binding.txtCartCount.visibility = View.GONE
            }

            // Calling this again replaces the listener, so repeated calls do not stack handlers.
            binding.ivCart.setOnClickListener(
                View.OnClickListener { _: View? ->
                    val orderFragment = HomeFragment.getInstance()
                    // An empty cart shows a toast instead of opening the order dialog.
                    if (orderFragment.isCartEmpty()) {
                        Toast.makeText(
                            this@CourseLandingPageActivity,
                            mApp.getLocalizedString(R.string.cartnoitems, "cartnoitems"),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@OnClickListener
                    }
                    orderFragment.show(supportFragmentManager, "Order Dialog Fragment")
                }
            )

        } else {
            binding.frameCart.visibility = View.GONE
        }
    }

    /**
     * Throws JSONException when the chosen key ("question" or "answer") is missing.
     */
    private fun parseFaqItem(`object`: JSONObject, isQuestion: Boolean): CourseTocItem {
        val item = CourseTocItem()
        if (isQuestion) {
            item.title = `object`.getString("question")
        } else {
            item.title = `object`.getString("answer")
        }
        return item
    }

    class WishlistTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Expects the item id at index 0 and "true" at index 1 to add; any other value at index 1
         * removes.
         */
        override fun doInBackground(vararg strings: String?): String? {
            try {
                if (strings.get(1) == "true") {
                    ApiClient.post("wishlist/" + strings.get(0) + "/add", HashMap())
                } else {
                    ApiClient.post("wishlist/" + strings.get(0) + "/remove", HashMap())
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // "false" marks a failed request; a completed request returns null.
                return "false"
            } catch (e: IOException) {
                e.printStackTrace()
                return "false"
            }
            return null
        }
    }

    private fun findTabByTitle(title: String): TabLayout.Tab? {
        // Default to the first tab
        val firstTab: TabLayout.Tab? = tabLayout.getTabAt(0)

        // Loop through the tabs and find the tab with the specified title
        for (i in 0 until tabLayout.tabCount) {
            val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
            // Tabs without text are skipped.
            if (tab?.text != null && tab.text == title) {
                return tab
            }
        }

        // If no tab is found, fall back to the first tab
        return firstTab
    }

    private fun showCertificate() {
        // Both conditions are required: the certificate flag and a non-empty sample image path.
        if (book?.isCertificate == true && book?.sampleCertificatePath.isNullOrEmpty().not()) {
            ImagePickerUtils.loadImage(
                binding.imgCertificate,
                ImagePickerUtils.buildImageUrl(book?.sampleCertificatePath)
            )
            binding.txtCertificationLabel.visibility = View.VISIBLE
            binding.txtCertificationDescription.visibility = View.VISIBLE
            binding.certificateCard.visibility = View.VISIBLE
            // The tab is appended, so its position depends on the order in which the sections are
            // added.
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.certification, "certification")))
        }else{
            // Any other case goes to hideCoursePlaceholders and adds no certification tab.
            hideCoursePlaceholders()
        }
    }
}
