/*
 * Shows one course or package on its landing page and leads from that page into checkout,
 * enrolment, reviews and the wishlist. onCreate reads the intent, and onNewIntent pulls the course
 * URL and any affiliate code from it. fetchReferralData then leads to fetchCourseDescription,
 * whose response parseCourseResponse spreads over many fields, above all book; loadCourseReviews
 * then fills the reviews, and setupViews runs either directly or after fetchBestCoupon. setupViews
 * builds the page sections in a fixed order, and each section with content adds its own tab, so
 * the tab strip mirrors the visible sections; tapping a tab scrolls to its section, and scrolling
 * selects the matching tab. The buy button goes through onBuyNowClicked into checkout,
 * applyProductVariant or startCheckout, which write the chosen plan into book before handing it to
 * the billing, order or enrolment screen. Most methods read book with !!, so they must run only
 * after the course response has been parsed.
 */
package com.galridex.reader.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.CourseActionListener
import app.video.VideoPagerAdapter
import com.community.AppResources
import com.facebook.appevents.AppEventsLogger
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseLandingPageBinding
import com.galridex.learn.reader.databinding.KeyHighlightItemBinding
import com.galridex.learn.reader.databinding.LandingPageFeatureItemBinding
import com.galridex.reader.adapters.CourseContentAdapter
import com.galridex.reader.adapters.CourseTocAdapter
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocItem
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.Covers
import com.galridex.reader.entities.CreatorsInfo
import com.galridex.reader.entities.CreatorsInfoList
import com.galridex.reader.entities.EnrolledLearners
import com.galridex.reader.entities.Faq
import com.galridex.reader.entities.Features
import com.galridex.reader.entities.Highlights
import com.galridex.reader.entities.ProductVariantOld
import com.galridex.reader.entities.ReviewsEntity
import com.galridex.reader.entities.Testimonials
import com.galridex.reader.entities.ValidityVariantOld
import com.galridex.reader.entities.VideoItem
import com.galridex.reader.fragments.HomeFragment
import com.galridex.reader.fragments.PickPlanBottomSheetFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseItemAdapter
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.home.livesessions.TestimonialPagerAdapter
import com.galridex.reader.models.Testimonial
import com.galridex.reader.network.ApiClient
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.BookPurchaseUtils
import com.galridex.reader.utility.EnrollmentHelper
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.LinkWebViewClient
import com.galridex.reader.utility.ParamsUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.ShareHelper
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.setupEdgeToEdgeInsetPadding
import com.galridex.reader.utility.dipToPx
import com.galridex.reader.utility.setOnSafeClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * The activity is also the CourseActionListener that addGlobalLayoutListener gives to the keyboard
 * listener, which calls setBottomSectionHidden to hide or show the bottom purchase bar. Its many
 * fields are shared state: parseCourseResponse and parseReviews write them, and the binding
 * methods read them later.
 */
class CourseLandingPageActivity : BaseActivity(), CourseActionListener {
    lateinit var binding: CourseLandingPageBinding
    /**
     * Read only by updatePriceDisplay, where true selects the branch that sets availability and
     * the coupon label without checking comingSoonText.
     */
    private var hasSampleSections = false
    /**
     * Set in onCreate from the nested UIConfig websiteV2 flag before any data is parsed. It
     * decides whether FAQs, highlights and features are built, whether cover images or a generated
     * cover fill the slider, how descriptions render, and whether the cart and wishlist icons
     * show.
     */
    private var websiteV2Enabled = false
    /**
     * True when the reviews response held the learner's own review, or after submitReview
     * succeeds; it hides the ratings card and lets the review list size stand in for a zero rating
     * count.
     */
    private var hasUserReview = false
    private var lessonsCount = 0
    /**
     * Holds the galridex:description HTML of the course resource; parseCourseResponse turns it
     * into plain text stored in bookId.
     */
    private var courseBannerUrl: String? = null
    private var isDefaultVariant = true
    private var isCourseFree = false
    /**
     * Tracks whether onStickyScroll has faded the sticky header in, so each fade runs once per
     * crossing and not on every scroll event.
     */
    private var isStickyHeaderShown = false
    var shareMsgText: String? = null
    var viewingTimeLabel: String? = null
    var packageId: String? = null
    /**
     * Holds the plain text that Jsoup extracts from courseBannerUrl, which bindCourseDetails shows
     * as the long description; the course's own id is book.bookId.
     */
    var bookId: String? = null
    /**
     * This field and the other label fields set in initFromIntent hold localized text with a
     * trailing space, so a number can be appended to them directly.
     */
    var validityPeriodLabel: String? = null
    var courseUrl: String? = null
    var daysLabel: String? = null
    var howToUseText: String? = null
    /**
     * Set from the status of a valid userReport in parseCourseResponse. A non-null value is read
     * across the page as the learner already having the course: the buy button shows this text,
     * and a tap opens the course or package instead of checkout.
     */
    var comingSoonText: String? = null
    var isFromDeepLinking = false
    /**
     * Filled from galridex:appDeepLink, empty when absent. shareCourseLink prefers it over the
     * store URL, and it is passed on to the modules, reviews and description screens.
     */
    var deepLink: String? = null
    /**
     * Starts as the response's "modules" count; without websiteV2, parseCourseResponse replaces it
     * with the length of the items array. setupCoursesTab and the module count chip read it.
     */
    var modulesCount = 0
    /**
     * Parsed from the affCode query parameter of a deep link. A non-empty value makes
     * fetchReferralData save referral data before the course is fetched.
     */
    var affiliateCode: String? = null
    var isCheckoutDialogDismissed = true
    /**
     * The parsed course, set by parseCourseResponse. Most methods dereference it with !!, so they
     * need the course response to have been handled first. The checkout methods overwrite its
     * price and plan fields before handing it on.
     */
    private var book: BookEntity? = null
    private var isBuyingNow = false
    private var country: String? = null
    /**
     * The userReport expiredPlanId, empty when absent, passed to the plan-picking sheet.
     */
    private var expiredPlanId: String = ""
    /**
     * The plan id from the INSTALLMENT_PAYMENT_PLAN_ID extra; with finishAfterPayment it chooses
     * which product variant is applied without asking the learner.
     */
    private var selectedVariantId: String? = null
    /**
     * The member courses of a package; cleared and refilled on each parse, so a refresh does not
     * duplicate them.
     */
    private val bookList: ArrayList<BookEntity> = ArrayList()
    private var hoursLabel: String? = null
    private var isPackage = false
    private var packageName: String? = null
    private var finishAfterPackagePurchase = false
    private var enrolledLearners: EnrolledLearners? = null
    /**
     * The module tree built from galridex:items; it stays null for packages.
     */
    private var courseToc: ArrayList<CourseTocParent>? = null
    /**
     * Holds the reviews adapter built by showReviews; loadCourseReviews refreshes it and
     * showContent checks its item count.
     */
    private var tocAdapter: CourseContentAdapter? = null
    /**
     * The initial wishlist state from the course data. toggleWishlist flips it before its request
     * finishes and flips it back on failure.
     */
    private var inWishlist: Boolean = false
    /**
     * Holds userReport.isValid, true when the report or the key is absent; updateFreeVariantState
     * disables purchase when it is false and the only variant is Free.
     */
    private var isDescriptionExpanded = true
    private var isPrimaryFieldPhone = true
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
    /**
     * Maps a feature's icon key to the glyph text that showFeatures puts in the icon view; a key
     * with no entry yields null, which a TextView shows as empty text.
     */
    private var couponMap: HashMap<String, String> = GenUtil.getIconGlyphs()
    /**
     * Replaced in initFromIntent by 163dp in pixels. onStickyScroll subtracts it from each
     * section's end and adds it to the title position before showing the header.
     */
    private var expandedHeightPx: Int = 430
    /**
     * Replaced in initFromIntent by 114dp in pixels. scrollToView and onStickyScroll subtract it
     * so that a section's label lands below the sticky header.
     */
    private var collapsedHeightPx: Int = 300
    /**
     * From the COURSE_PURCHASE_FROM_AI extra; it makes autoClickPurchase press the first visible
     * action button once the page is built.
     */
    private var isPurchaseFromAi: Boolean  = false
    private var courseTocParents: ArrayList<CourseTocParent>? = null
    /**
     * The sticky tab strip, bound in initFromIntent. The section builders add tabs to it, so they
     * must run after initFromIntent.
     */
    private lateinit var tabLayout: TabLayout
    private var allowDiscussions = true
    var courseScorm: Boolean = false
    private var showInternalCoursesDescription = false
    private var showRatings = true
    /**
     * Passed on as IS_SINGLE_PRICE by the description link in linkifyText.
     */
    private var isFirstLoad = true
    private var selectedTabPosition = 0
    /**
     * True while a scroll started by a tab tap is running, and for 200 ms after the tap.
     */
    private var isTabScrolling = false
    /**
     * Set by selectTabByTitle so that the listener ignores the selection it causes; without it, a
     * tab chosen by scrolling would scroll the page again.
     */
    private var skipTabSelection = false
    /**
     * The last wishlist request; toggleWishlist cancels it before starting another.
     */
    private var wishlistTask: WishlistTask? = null
    // Scrolls the page to the section whose title matches the selected tab
    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        // Tabs are matched by their visible text against the same localized strings the section
        // builders used when adding them, so both the modules label and the courses-included label
        // scroll to txtModulesLabel. A text with no branch does nothing.
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The flag is consumed once: only the selection that selectTabByTitle made is skipped,
            // and the next tap scrolls normally.
            if (skipTabSelection) {
                skipTabSelection = false
                return
            }
            // Marks the scroll as started by a tab until the delayed reset below.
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
     * When null and both promo code features are on, the first reviews load fetches the best
     * coupon before building the page.
     */
    private var shareLink: String? = null
    /**
     * The FAQ question-and-answer pairs, built only with websiteV2; setupFaqTab shows them when
     * the list is non-empty.
     */
    private var faqTocItems: ArrayList<CourseTocParent>? = null
    private var courseJson: JSONObject? = null
    /**
     * With userMobileVerify on, true exempts numbers that do not start with +91 from phone
     * verification in redirectIfProfileIncomplete.
     */
    private var verifyIndianPhonesOnly: Boolean = false
    private var isWishlisted: Boolean = false
    /**
     * Passed to the package course list as previewEnabled and to the modules screen as
     * OPEN_COURSE_ITEM.
     */
    private var openCourseItem: Boolean = false
    private var covers: Covers? = null
    /**
     * galridex:coverVersion, 0 when absent, used when building the generated cover URL.
     */
    private var coverVersion: Int = 0
    /**
     * Decides in updateLoadingViews whether the bottom purchase bar shows; the pricing code sets
     * it for each variant and availability case.
     */
    private var isAvailableOnAndroid: Boolean = true
    private var resultString: String = ""
    private var currencyCode: String? = null
    /**
     * The course's galridex:allowReviews setting, later ANDed with the courseRatings feature in
     * bindCourseDetails; false hides the whole ratings block.
     */
    private var isReviewsVisible = true
    private var currentTab = 0
    private var creatorsInfoList: CreatorsInfoList? = null
    /**
     * Read by applyProductVariant to send plans to startPayment; the other checkout paths read
     * checkoutV2Enabled, which initFromIntent sets.
     */
    private var isCheckoutV2 = false
    private var courseTocList: ArrayList<CourseTocParent>? = null
    /**
     * From the IS_ACTION_PART_PAYMENT extra. When true, bindCourseDetails goes straight to
     * startCheckout, the saved plan is applied without the sheet, the userReport status is not
     * taken, and several paths finish the activity after launching payment.
     */
    private var finishAfterPayment = false
    /**
     * Passed to the reviews screen as IS_MY_REVIEW.
     */
    private var isMyReview = false
    private var shortDescription: String? = null
    private var faqToc: ArrayList<CourseTocParent>? = null
    /**
     * The course's galridex:showLearners setting; false hides the enrolled-learners row.
     */
    private var showLearners2 = true
    /**
     * Set true by parsePromoBanner when the course has a promo banner object and the session
     * enables banners; showCouponLabel reads it.
     */
    private var showPromoBanner: Boolean = false
    private var bannerPromoCode: String = ""
    private var bannerDiscountPercent: Int = 0
    /**
     * The courseDiscussions feature flag; allowDiscussions needs both this flag and the course's
     * own setting.
     */
    private var courseDiscussionsEnabled: Boolean = false
    /**
     * The rating count behind getRatingCount and setRatingCount. bindCourseDetails copies
     * ratingCount into it, and submitReview advances it.
     */
    private var totalRatings = 0
    /**
     * Set when scrolling selects a tab; isTabChangePending exposes it.
     */
    private var isTabChangePending = false
    /**
     * The checkoutV2 org feature, read once in initFromIntent. It selects checkout over
     * applyProductVariant in onBuyNowClicked and changes how the coupon and credit labels behave.
     */
    private var checkoutV2Enabled = false
    private var descText: String? = null
    private var tocParents: ArrayList<CourseTocParent>? = null
    private var filteredTocParents: ArrayList<CourseTocParent>? = null
    private var isPurchaseInProgress = false
    private var autoPurchaseV2Enabled = false
    private var defaultVariantId: String? = null
    private var coursePreview: String? = null
    private var instructors: CreatorsInfoList? = null
    private var canAddToWishlist = true
    private var ratingDisplayText = ""
    private var isDataLoaded = false
    private var validTillLabel: String? = null
    /**
     * The courseRatings org feature; without it no reviews are shown.
     */
    private var courseRatingsEnabled = true
    private var showLearners : Boolean = true
    private var isCartBadgeShown: Boolean = false
    private var isExpired = false
    private var queryParams: HashMap<String, String> = ParamsUtil.defaultParams()
    private var isFirstResume = true
    /**
     * Copied from isPackage in setupCoursesTab, so that onStickyScroll measures the modules band
     * against the package list or against the modules card.
     */
    private var hasIncludedCourses = false
    private var isSectionExpanded = false
    private var courseImageUrl: String? = null
    private var courseSlug: String? = null
    private var priceText = ""
    private var promoCode = ""

    /**
     * Sends one wishlist add or remove request off the main thread. The first argument is the
     * course id, and the second is "true" to add or anything else to remove. doInBackground
     * returns "false" only for an IllegalStateException or IOException and null otherwise, and
     * onPostExecute runs onFailure for "false".
     */
    class WishlistTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: String?): String? {
            try {
                // strings[1] is the new state after toggleWishlist has flipped it, so "true" means
                // the course was just added.
                if (strings.get(1) == "true") {
                    ApiClient.post("wishlist/" + strings.get(0) + "/add", HashMap())
                } else {
                    ApiClient.post("wishlist/" + strings.get(0) + "/remove", HashMap())
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return "false"
            } catch (e: IOException) {
                e.printStackTrace()
                return "false"
            }
            // Null marks success; other exception types are not caught here.
            return null
        }

        /** Runs on the main thread when the request did not complete. */
        var onFailure: (() -> Unit)? = null

        /**
         * Runs on the main thread, so onFailure may touch views. AsyncTask calls onCancelled
         * instead of this method for a cancelled task, so a cancelled request never rolls back.
         */
        override fun onPostExecute(result: String?) {
            if (result == "false") onFailure?.invoke()
        }
    }

    /**
     * A span drawn in colorPrimary, with an optional underline, whose click does nothing;
     * subclasses supply the click.
     */
    open class ColoredClickableSpan(val activity: Activity, private var underline: Boolean) : ClickableSpan() {

        // Clicks are handled by subclasses
        override fun onClick(widget: View) {
        }

        /**
         * Sets the underline and colour each time the text is drawn, replacing the TextView's
         * default link style.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setUnderlineText(underline)
            ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        }
    }

    /**
     * Draws like ColoredClickableSpan and has an empty click; linkifyText subclasses it for the
     * read-more link.
     */
    open class ActivityLinkSpan(
        val activity: Activity, private var underline: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        public override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underline
            ds.color =
                ContextCompat.getColor(activity, R.color.colorPrimary)
        }
    }

    /**
     * Builds one table-of-contents entry for a section or lesson. type, id and title must be
     * present, since getString throws JSONException otherwise. Progress fields are reset (not
     * completed, time spent 100, no post or comment), and the icon, subtitle and download flag
     * depend on the type. An unknown type keeps the article icon, no subtitle and no download
     * icon.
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
        // Only videos get a seek position and a videoType, which falls back to "upload" when
        // absent.
        if (`object`.getString("type").equals("video", ignoreCase = true)) {
            item.videoSeekPosition = 0L
            item.videoType = `object`.optString("videoType", "upload")
        }
        item.postId = ""
        item.commentId = ""
        item.postInstruction = `object`.optString("instructions", "")
        item.activityDataJson = ""
        when (item.type) {
            "video" -> {
                iconResId = R.drawable.ic_graphy_video_new
                // Only videos whose videoType is upload, in any letter case, show the download
                // icon.
                isDownloadable = item.videoType.equals("upload", ignoreCase = true)
                // The duration is multiplied by 60 before formatSeconds, so it is read as minutes:
                // 2.5 becomes 150 seconds. A zero or missing duration leaves no subtitle.
                if (`object`.optDouble("duration", 0.0) > 0) {
                    subTitle = AppUtils.formatSeconds(`object`.optDouble("duration", 0.0).times(60).toInt())
                }
            }
            "article" -> {
                iconResId = R.drawable.ic_article_new
                // Article durations are whole minutes, put into the min_read_time text; a duration
                // of 0, or none, leaves the subtitle empty.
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
                // Audio is downloadable whatever its duration; its duration is converted from
                // minutes as for video.
                isDownloadable = true
                if (`object`.optDouble("duration", 0.0) > 0) {

                    subTitle = AppUtils.formatSeconds(`object`.optDouble("duration", 0.0).times(60).toInt())
                }
            }

            "pdf" -> {
                iconResId = R.drawable.ic_pdf_new
                isDownloadable = true
                // The page count is written as, for example, "12 pages", with an untranslated
                // suffix.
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
                if (`object`.optInt("questions", 0) > 0) {
                    // The question count is passed as a string into the questionscount text.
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
                // Labels serve as headings and get the empty image as their icon.
                iconResId = R.drawable.empty_image
            }
        }
        // The defaults set at the top apply to every type that the when does not list.
        item.subTitle = subTitle
        item.resourceId = iconResId
        item.showDownloadIcon = isDownloadable
        return item
    }

    /**
     * Only without the checkoutV2 feature: shows the cart icon with the HomeFragment cart size as
     * its badge, and a tap opens the order fragment, or shows a toast when the cart is empty. With
     * checkoutV2 the cart frame is hidden. The badge count is read when this method runs.
     */
    private fun updateCartBadge() {
        if (!mSessionUtility.isOrgFeatureEnabled("checkoutV2")) {
            binding.frameCart.visibility = View.VISIBLE

            if (HomeFragment.getInstance().getCartItems().size > 0) {
                binding.txtCartCount.visibility = View.VISIBLE
                binding.txtCartCount.text = HomeFragment.getInstance().getCartItems().size.toString()
            } else {
                binding.txtCartCount.visibility = View.GONE
            }

            binding.ivCart.setOnClickListener(
                View.OnClickListener { _: View? ->
                    val orderFragment = HomeFragment.getInstance()
                    // The cart is checked again at tap time, so items added after setup are seen.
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
     * The question or answer of a FAQ entry becomes the title of a plain table item; the key must
     * exist, since getString throws otherwise.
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

    /**
     * Returns the tab whose text equals title. A title with no tab, for a section that was hidden,
     * resolves to the first tab, so selectTabByTitle may select that tab instead. Returns null
     * only when the strip is empty.
     */
    private fun findTabByTitle(title: String): TabLayout.Tab? {
        // Default to the first tab
        val firstTab: TabLayout.Tab? = tabLayout.getTabAt(0)

        // Loop through the tabs and find the tab with the specified title
        for (i in 0 until tabLayout.tabCount) {
            val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
            if (tab?.text != null && tab.text == title) {
                return tab
            }
        }

        // If no tab is found, fall back to the first tab
        return firstTab
    }

    /**
     * Shows the sample certificate and adds its tab only when the course has a certificate and a
     * sample path; otherwise hideCoursePlaceholders hides the section.
     */
    private fun showCertificate() {
        if (book?.isCertificate == true && book?.sampleCertificatePath.isNullOrEmpty().not()) {
            ImagePickerUtils.loadImage(
                binding.imgCertificate,
                ImagePickerUtils.buildImageUrl(book?.sampleCertificatePath)
            )
            binding.txtCertificationLabel.visibility = View.VISIBLE
            binding.txtCertificateDescription.visibility = View.VISIBLE
            binding.certificateCard.visibility = View.VISIBLE
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.certification, "certification")))
        }else{
            hideCoursePlaceholders()
        }
    }

    private fun setupFaqTab() {
        // faqTocItems is filled only with websiteV2, so without it the FAQ section stays hidden.
        if (faqTocItems != null && faqTocItems!!.isNotEmpty()) {
            binding.rvFaqs.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
            binding.rvFaqs.setNestedScrollingEnabled(false)
            val courseId = book?.bookId
            val area = ""
            // A non-null status (the learner's valid enrolment) marks the course as bought.
            val isPurchased = comingSoonText != null
            val adapter = CourseTocAdapter(
                this, courseId, faqTocItems!!, true,
                false, area, isPurchased, book?.title
            )
            binding.rvFaqs.setAdapter(adapter)
            binding.txtFaqsLabel.setVisibility(View.VISIBLE)
            binding.faqsCard.setVisibility(View.VISIBLE)
            binding.rvFaqs.setVisibility(View.VISIBLE)
            // Tabs appear in the order in which setupViews calls the section builders, so the FAQ
            // tab follows the testimonials tab.
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.faqs, "faqs")))
        } else {
            binding.txtFaqsLabel.setVisibility(View.GONE)
            binding.faqsCard.setVisibility(View.GONE)
            binding.rvFaqs.setVisibility(View.GONE)
        }
    }

    /**
     * Hides only the certification label, description and card; showCertificate uses it when there
     * is no certificate to show.
     */
    private fun hideCoursePlaceholders() {
        val b = binding
        b.txtCertificationLabel.setVisibility(View.GONE)
        b.txtCertificateDescription.setVisibility(View.GONE)
        b.certificateCard.setVisibility(View.GONE)
    }

    /**
     * Slides are built in order: completed videos first, then either every cover image or one
     * generated cover. Example: three videos with two completed and websiteV2Enabled false gives three
     * pages. The thumbnail is used only when that list ends up empty, which can only happen when
     * websiteV2Enabled is true.
     */
    private fun setupVideoSlider() {
        val mediaList = ArrayList<VideoItem>()
        // A null covers object or video list counts as zero videos.
        val videoCount = if (covers != null && covers!!.videos != null) covers!!.videos!!.size else 0
        for (i in 0 until videoCount) {
            val item = if (covers != null && covers!!.videos != null) covers!!.videos!![i] else null
            val status = item?.status
            // Only videos whose status is exactly "completed" are shown; the others are skipped.
            if (status == "completed") {
                mediaList.add(item!!)
            }
        }
        if (websiteV2Enabled) {
            val imageCount = if (covers != null && covers!!.images != null) covers!!.images!!.size else 0
            for (i in 0 until imageCount) {
                val url = if (covers != null && covers!!.images != null) covers!!.images!![i] else null
                mediaList.add(VideoItem(type = "img", image = url))
            }
        } else {
            // Without websiteV2 the slider gets one generated cover built from the course id and
            // cover version; book must be parsed by now.
            val url = ImagePickerUtils.buildCourseCoverUrl(book!!.bookId, coverVersion, null)
            mediaList.add(VideoItem(type = "img", image = url))
        }

        // mediaList is empty only with websiteV2, no completed video and no image. The thumbnail
        // is then tried, and with no thumbnail the slider gets no adapter at all.
        val adapter: VideoPagerAdapter? = if (mediaList.isNotEmpty()) {
            VideoPagerAdapter(supportFragmentManager, mediaList)
        } else {
            val fallback = ArrayList<VideoItem>()
            if (book?.thumbnailUrl != null) {
                fallback.add(VideoItem(type = "img", image = book!!.thumbnailUrl))
                VideoPagerAdapter(supportFragmentManager, fallback)
            } else {
                null
            }
        }
        if (adapter != null) {
            val activity = this
            // Posted so that the height is computed after layout, when the pager has a width.
            binding.vpSlider.post { adjustSliderHeight(activity) }
            binding.vpSlider.setAdapter(adapter)
            binding.dotsIndicator.setViewPager(binding.vpSlider)
            // A single page hides the dots but keeps the space they take.
            if (adapter.count == 1) {
                binding.dotsIndicator.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Sets the pager height from its measured width through GenUtil.scaleCompact. It runs from a
     * posted callback so that the width has already been measured.
     */
    private fun adjustSliderHeight(activity: CourseLandingPageActivity) {
        val binding = activity.binding
        binding.vpSlider.layoutParams.height =
            GenUtil.scaleCompact(binding.vpSlider.width.toFloat())
    }

    /**
     * Shows the testimonials in a pager with dots and adds their tab when there is at least one.
     * Every element must be a Testimonial, since the cast throws otherwise.
     */
    private fun setupTestimonialsTab() {
        if (testimonials != null && testimonials!!.size > 0) {
            val m = ArrayList<Testimonial?>()
            for (t in testimonials!!) {
                m.add(t as Testimonial)
            }
            val pagerAdapter = TestimonialPagerAdapter(supportFragmentManager, m, true)
            // Turning off padding clipping lets pages draw into the pager's padding; pages are set
            // 40 px apart.
            binding.testimonialSlider.setClipToPadding(false)
            binding.testimonialSlider.setPageMargin(40)
            binding.testimonialSlider.setAdapter(pagerAdapter)
            binding.testimonialDotsIndicator.setViewPager(binding.testimonialSlider)
            binding.testimonialLabel.setVisibility(View.VISIBLE)
            binding.testimonialSlider.setVisibility(View.VISIBLE)
            binding.testimonialDotsIndicator.setVisibility(View.VISIBLE)
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.testimonials, "testimonials")))
        } else {
            binding.testimonialLabel.setVisibility(View.GONE)
            binding.testimonialSlider.setVisibility(View.GONE)
            binding.testimonialDotsIndicator.setVisibility(View.GONE)
        }
    }

    /**
     * Ends the pull-to-refresh spinner and hides the shimmer, then shows the bottom purchase bar
     * only when isAvailableOnAndroid is true.
     */
    private fun updateLoadingViews() {
        binding.swipeRefreshLayout.setRefreshing(false)
        binding.backgroundView.setVisibility(View.GONE)
        binding.shimmerLayoutVertical.back2.setVisibility(View.GONE)
        if (isAvailableOnAndroid) {
            binding.bottomSection.setVisibility(View.VISIBLE)
        } else {
            binding.bottomSection.setVisibility(View.GONE)
        }
    }

    /**
     * Fills the modules section: a package lists its member courses, and a course lists its
     * modules. At most 5 courses or 10 modules are shown, and the view-more button opens the full
     * list. A package of 7 courses shows 5 plus the button, and 12 modules show the first 10 of
     * courseToc. Without modules or courses, the section and button are hidden and no tab is
     * added.
     */
    private fun setupCoursesTab() {
        hasIncludedCourses = isPackage
        var needsViewMore = false
        if (isPackage) {
            binding.packageChip.setText(
                mApp.getLocalizedFormattedString(R.string.course_count, "course_count", bookList.size)
            )
            binding.packageChip.setVisibility(View.VISIBLE)
            binding.txtModulesLabel.setText(mApp.getLocalizedString(R.string.courses_included, "courses_included"))
            val packageLayoutManager = WrapContentLinearLayoutManager(this)
            // Event properties for analytics of taps in the package list, tagged with this page's
            // name and a vertical layout.
            val source = AmplitudeUtils.buildEventProperties("course_landing_page", "", false, layoutType = "vertical")
            val packageList = if (bookList.size > 5) {
                needsViewMore = true
                val subList = ArrayList<BookEntity>()
                for (i in 0 until 5) {
                    subList.add(bookList[i])
                }
                subList
            } else {
                needsViewMore = false
                bookList
            }
            val itemAdapter = AnyFeedCourseItemAdapter(
                this, packageList,
                true, true, source
            )
            // Lets member courses open in preview when the intent asked for it.
            itemAdapter.previewEnabled = openCourseItem
            binding.rvPackageCourses.setLayoutManager(packageLayoutManager)
            binding.rvPackageCourses.setAdapter(itemAdapter)
            binding.rvPackageCourses.setNestedScrollingEnabled(false)
            binding.txtModulesLabel.setVisibility(View.VISIBLE)
            // The package list takes the place of the modules card; the module tree is not used
            // for packages.
            binding.modulesCard.setVisibility(View.GONE)
            binding.rvPackageCourses.setVisibility(View.VISIBLE)
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.courses_included, "courses_included")))
        } else {
            binding.packageChip.setVisibility(View.GONE)
            binding.txtModulesLabel.setText(
                mApp.getLocalizedString(R.string.modules, "modules")
            )

            if (modulesCount > 0) {
                val previewToc: ArrayList<CourseTocParent>? = if (modulesCount > 10) {
                    needsViewMore = true
                    val subList = ArrayList<CourseTocParent>()
                    for (i in 0 until 10) {
                        // Only non-null entries are copied, so the preview can hold fewer than 10
                        // items.
                        if (courseToc != null && courseToc!![i] != null) {
                            subList.add(courseToc!![i])
                        }
                    }
                    subList
                } else {
                    needsViewMore = false
                    courseToc
                }
                binding.rvCourseToc.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                binding.rvCourseToc.setNestedScrollingEnabled(false)
                val courseId = book?.bookId
                val isSample = book?.isSample == true
                val sampleSections = book?.sampleSectionJsonArray
                // A non-null status counts as enrolled for the module list.
                val isPurchased = comingSoonText != null
                // courseToc must be non-null when modulesCount is positive, since previewToc is
                // dereferenced with !!.
                val tocAdapter = CourseTocAdapter(
                    this, courseId, previewToc!!,
                    false, isSample, sampleSections, isPurchased, book?.title
                )
                binding.rvCourseToc.setAdapter(tocAdapter)
                binding.txtModulesLabel.setVisibility(View.VISIBLE)
                binding.modulesCard.setVisibility(View.VISIBLE)
                tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.modules, "modules")))
            } else {
                binding.txtModulesLabel.setVisibility(View.GONE)
                binding.modulesCard.setVisibility(View.GONE)
                binding.btnViewMore.setVisibility(View.GONE)
                needsViewMore = false
            }
            binding.rvPackageCourses.setVisibility(View.GONE)
        }
        // One button serves both lists; its click goes to openCourseModules, which passes the full
        // lists, not the preview.
        if (needsViewMore) {
            binding.btnViewMore.setVisibility(View.VISIBLE)
            val activity = this
            binding.btnViewMore.setOnClickListener { view -> openCourseModules(activity, view) }
        } else {
            binding.btnViewMore.setVisibility(View.GONE)
        }
    }

    /**
     * Returns true after starting a screen the learner must finish before an enrolled course
     * opens, so onBuyNowClicked stops; false lets it continue. The checks run in order: verified
     * email, verified phone, then filled custom fields. With verifyIndianPhonesOnly set, a number
     * not starting with +91 returns false at once, which also skips the custom-fields check. The
     * new onboarding flow uses redirectIfUnverified instead.
     */
    private fun redirectIfProfileIncomplete(): Boolean {
        if (mSessionUtility.isNewOnboardingFlow()) {
            return redirectIfUnverified()
        }
        val phone: String = mSessionUtility.getUserString("phone")
        if (mSessionUtility.isOrgFeatureEnabled("userEmailVerify") && !mSessionUtility.getUserJsonBoolean("emailVerified")) {
            val emailIntent = Intent(this, EmailPhoneLoginActivity::class.java)
            emailIntent.putExtra("IS_VERIFY_EMAIL", true)
            emailIntent.putExtra("UPDATE_PROFILE", true)
            startActivity(emailIntent)
            return true
        }
        if (mSessionUtility.isOrgFeatureEnabled("userMobileVerify") && !mSessionUtility.getUserJsonBoolean("phoneVerified")) {
            // Numbers outside +91 skip phone verification when this is set
            if (verifyIndianPhonesOnly && !phone.startsWith("+91")) {
                return false
            }
            val phoneIntent = Intent(this, EmailPhoneLoginActivity::class.java)
            phoneIntent.putExtra("IS_VERIFY_PHONE", true)
            phoneIntent.putExtra("UPDATE_PROFILE", true)
            startActivity(phoneIntent)
            return true
        }
        if (!UserProfileUtils.hasCustomFieldsFilled(this)) {
            val profileIntent = Intent(this, CustomFieldsActivity::class.java)
            profileIntent.putExtra("IS_PART_OF_COURSES", true)
            startActivity(profileIntent)
            return true
        }
        return false
    }

    /**
     * Opens the full modules screen. Packages send the whole bookList, and courses send the whole
     * courseToc with their sample settings. IS_PURCHASED follows whether comingSoonText is
     * non-null, and book must be loaded for the web id, offline flag and validity type.
     */
    private fun openCourseModules(activity: CourseLandingPageActivity, view: View) {
        val intent = Intent(activity, CourseModulesDetailActivity::class.java)
        intent.putExtra("DEEP_LINK", activity.deepLink)
        intent.putExtra("COURSE_WEB_URL", activity.book!!.webUrlId)
        intent.putExtra("IS_PACKAGE_COURSE", activity.isPackage)
        val purchased = activity.comingSoonText != null
        intent.putExtra("IS_PURCHASED", purchased)
        if (activity.isPackage) {
            intent.putExtra("OPEN_COURSE_ITEM", activity.openCourseItem)
            intent.putExtra("PACKAGE_ITEMS", activity.bookList)
        } else {
            intent.putExtra("COURSE_TOC_ITEMS", activity.courseToc)
            intent.putExtra("IS_SAMPLE", activity.book?.isSample == true)
            intent.putExtra("COURSE_ID", activity.book?.bookId)
            intent.putExtra("SAMPLE_SECTIONS", activity.book?.sampleSectionJsonArray)
        }
        intent.putExtra("TITLE", activity.book?.title)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", activity.book!!.isAllowOffLine)
        intent.putExtra("VALIDITY_TYPE", activity.book!!.validityType)
        activity.startActivity(intent)
    }

    /**
     * Shows only the first creator, with photo, name and long description; an empty list hides the
     * section. An imagePath starting with http is used as it is; any other path is turned into a
     * full URL. A positive imageVersion adds a query: the path a.png with version 3 gives the
     * built URL plus "?v=3".
     */
    private fun showCreators() {
        if (creatorsInfoList != null && creatorsInfoList!!.size > 0) {
            binding.aboutCreatorLabel.visibility = View.VISIBLE
            val creatorsInfo: CreatorsInfo? =
                creatorsInfoList?.get(0)
            var imageUrlStr: String?
            if (creatorsInfo?.imagePath?.startsWith("http") == true) {
                imageUrlStr = creatorsInfo?.imagePath
            } else {
                imageUrlStr =
                    ImagePickerUtils.buildImageUrl(creatorsInfo?.imagePath)
            }
            if ((creatorsInfo?.imageVersion ?: 0) > 0) {
                imageUrlStr = imageUrlStr + "?v=" + creatorsInfo?.imageVersion
            }

            // Posted so that the photo's height is set from its width after layout.
            binding.imgAboutCreator.post { adjustImageHeight(this@CourseLandingPageActivity) }

            ImagePickerUtils.loadImage(
                binding.imgAboutCreator,
                imageUrlStr, AppResources.Drawables.default_avatar
            )
            binding.aboutCreatorCard.visibility = View.VISIBLE
            binding.txtCreatorName.text = creatorsInfo?.name
            binding.txtCreatorName.visibility = View.VISIBLE
            binding.txtCreatorShortDescription.visibility = View.GONE
            val txtLongDescription: String? = creatorsInfo?.aboutCreator
            // isFaq is false here, so no overview tab is added, and an empty description only
            // hides the web view.
            loadDescriptionIntoWebView(
                txtLongDescription,
                binding.txtCreatorLongDescription,
                false
            )
            // The creator tab comes after the FAQ tab and before the ratings tab.
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLocalizedString(R.string.about_creator_label, "about_creator_label"))
            )
        } else {
            binding.aboutCreatorLabel.visibility = View.GONE
            binding.aboutCreatorCard.visibility = View.GONE
            binding.txtCreatorName.visibility = View.GONE
            binding.txtCreatorShortDescription.visibility = View.GONE
            binding.txtCreatorLongDescription.visibility = View.GONE
        }
    }

    /**
     * Like redirectIfProfileIncomplete, returns true after launching a screen. Here phone
     * verification comes first, but only for users whose country code is IN; then email
     * verification; then custom fields.
     */
    private fun redirectIfUnverified(): Boolean {
        val mobile = mSessionUtility.getUserString("phone")

        if (mSessionUtility.isOrgFeatureEnabled("userMobileVerify") && !mSessionUtility.getUserJsonBoolean(
                "phoneVerified"
            ) && mSessionUtility.getUserCountryCode().equals("IN", ignoreCase = true)
        ) {
            val countryCode = AppUtils.getCountryCode(this, mobile)
            val intent: Intent = Intent(this, EmailPhoneLoginActivity::class.java)
            intent.putExtra("IS_VERIFY_PHONE", true)
            intent.putExtra("UPDATE_PROFILE", true)
            // getCountryCode must return non-null here. String.replace removes every occurrence of
            // the code from the number, not only a leading one.
            intent.putExtra("PHONE_NUMBER", mobile.replace(countryCode!!, ""))
            startActivity(intent)
            return true
        } else if (mSessionUtility.isOrgFeatureEnabled("userEmailVerify") &&
            !mSessionUtility.getUserJsonBoolean("emailVerified")
        ) {
            val intent: Intent = Intent(this, EmailPhoneLoginActivity::class.java)
            intent.putExtra("IS_VERIFY_EMAIL", true)
            intent.putExtra("UPDATE_PROFILE", true)
            startActivity(intent)
            return true
        } else if (!UserProfileUtils.hasCustomFieldsFilled(this)) {
            val intent: Intent = Intent(this, CustomFieldsActivity::class.java)
            intent.putExtra("IS_PART_OF_COURSES", true)
            startActivity(intent)
            return true
        }

        return false
    }

    /**
     * Loads the course description for the given course URL id, adding the country only when one
     * is set. Success parses the response, swaps the loading view for the content, and starts the
     * first reviews load, which later builds the page. The response must be a JSON object, or the
     * JSONObject constructor throws.
     */
    private fun fetchCourseDescription(courseCode: String) {
        val params = HashMap<String, String>()
        if (country != null && country!!.length != 0) {
            params.put("country", country!!)
        }

        ReaderApiClient.fetchCourseDescription(
            courseCode,
            params,
            object : ReaderApiClient.CourseDescriptionCallback {
                override fun onSuccess(courseDescription: String) {
                    // Ratings are parsed first so the views bound later see them;
                    // loadCourseReviews runs only when both the book and its id are present.
                    val response: JSONObject = JSONObject(courseDescription)
                    onCourseLoaded(this@CourseLandingPageActivity, response)
                    // The course is in: its page replaces the loading state (laid out before setupViews sizes its slider).
                    binding.loadingLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    val bookEntity = book
                    if (bookEntity != null) {
                        val bookId = bookEntity.bookId
                        if (bookId != null) {
                            loadCourseReviews(bookId, true)
                        }
                    }
                }

                // On error a message is shown, and the view keeps whatever state it had before the request.
                override fun onError(error: ErrorInfo?) {
                    // Ends the refresh spinner, so a failed pull-to-refresh does not keep
                    // spinning.
                    binding.swipeRefreshLayout.setRefreshing(false)
                    Toast.makeText(
                        this@CourseLandingPageActivity,
                        mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Rebuilds the highlight rows from scratch, so a reload does not stack duplicates; each
     * element must be a String, since the cast throws otherwise. With no highlights, the section
     * is hidden and no tab is added.
     */
    private fun showHighlights() {
        binding.llKeyHighlights.removeAllViews()
        if (highlights != null && highlights!!.size > 0) {
            val iterator: Iterator<*> = highlights!!.iterator()
            while (iterator.hasNext()) {
                val title: String = iterator.next() as String
                val highlightsItemLayout: KeyHighlightItemBinding = KeyHighlightItemBinding.inflate(getLayoutInflater())
                highlightsItemLayout.highlightText.setText(title)
                binding.llKeyHighlights.addView(highlightsItemLayout.getRoot())
            }
            binding.highlightsLabel.visibility = View.VISIBLE
            binding.llKeyHighlights.visibility = View.VISIBLE
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLocalizedString(R.string.key_highlights, "key_highlights"))
            )
        } else {
            binding.highlightsLabel.visibility = View.GONE
            binding.llKeyHighlights.visibility = View.GONE
        }
    }

    private fun fetchReferralData(courseCode: String) {
        // The loading shimmer shows until the success callback of fetchCourseDescription swaps it
        // out.
        showLoadingState()

        // With a non-empty affiliate code, the referral is saved first, and fetchCourseDescription runs on
        // both success and error. Without one, the description is fetched directly.
        if (affiliateCode != null && affiliateCode!!.length != 0) {
            ReaderApiClient.fetchReferralInfo(
                affiliateCode!!,
                object : ReaderApiClient.ReferCodeCallback {
                    override fun onSuccess(referralData: String) {
                        val jsonObject: JSONObject = JSONObject(referralData)
                        // When absent, affiliateLinking defaults to empty and affiliateLinkingDays
                        // to 1.
                        val affiliateLinking = jsonObject.optString("affiliateLinking", "")

                        val affiliateLinkingDays = jsonObject.optInt("affiliateLinkingDays", 1)

                        mSessionUtility.saveAffiliateInfo(
                            affiliateCode,
                            affiliateLinking,
                            affiliateLinkingDays
                        )

                        fetchCourseDescription(courseCode)
                    }

                    override fun onError(error: ErrorInfo?) {
                        fetchCourseDescription(courseCode)
                    }
                })
        } else {
            fetchCourseDescription(courseCode)
        }
    }

    /**
     * Rebuilds the outcome rows. Each feature is preceded by a 15dp spacer, so 3 features add 6
     * child views. The icon text of each feature comes from couponMap. With no features, the
     * section is hidden and no tab is added.
     */
    private fun showFeatures() {
        binding.llOutcomes.removeAllViews()
        if (features != null && features!!.size > 0) {
            for (feature in features!!) {
                val spaceSize: Int = dipToPx(15)
                val space = View(this)
                val layoutParams: LinearLayoutCompat.LayoutParams =
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        spaceSize
                    )
                space.setLayoutParams(layoutParams)
                binding.llOutcomes.addView(space)
                val featureItemLayout: LandingPageFeatureItemBinding = LandingPageFeatureItemBinding.inflate(getLayoutInflater())
                featureItemLayout.outcomeIcon.setText(couponMap.get(feature.icon))
                featureItemLayout.outcomeTitle.setText(feature.title)
                featureItemLayout.outcomeDescription.setText(feature.description)
                binding.llOutcomes.addView(featureItemLayout.getRoot())
            }
            binding.outcomeLabel.visibility = View.VISIBLE
            binding.llOutcomes.visibility = View.VISIBLE
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLocalizedString(R.string.outcome_label, "outcome_label"))
            )
        } else {
            binding.outcomeLabel.visibility = View.GONE
            binding.llOutcomes.visibility = View.GONE
        }
    }

    /**
     * Logs the add-to-wishlist app event with the price as its value and the course id, content
     * type and currency as parameters.
     */
    private fun logAddToWishlistEvent(
        contentID: String,
        currency: String?,
        price: Double
    ) {
        val logger: AppEventsLogger = AppEventsLogger.newLogger(this)

        val params = Bundle()
        params.putString("fb_content_id", contentID)
        params.putString(
            "fb_content_type",
            "Product"
        )
        params.putString("fb_currency", currency)

        logger.logEvent("fb_mobile_add_to_wishlist", price, params)
    }

    /**
     * Builds the ratings block when reviews are visible. With ratings, the header uses the compact
     * count above 10: 25 ratings averaging 4.3 give course_rating_label with "4.3" and
     * formatCompactNumber(25), while 7 ratings give course_rating with "4.3" alone. Above 4
     * ratings a view-more button opens the reviews screen, and the ratings tab is added only when
     * ratings exist. Otherwise showRatingSection invites a rating. The rating bar and post button
     * are wired in both cases.
     */
    private fun showReviews() {
        if (isReviewsVisible) {
            binding.llRatingMain.visibility = View.VISIBLE

            binding.rvRatings.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.rvRatings.isNestedScrollingEnabled = false
            // A new adapter over the shared reviews list is created on each call, replacing any
            // earlier one.
            tocAdapter = CourseContentAdapter(
                this,
                reviews,
                book!!.bookId,
                false,
                true
            )
            binding.rvRatings.adapter = tocAdapter

            if (this@CourseLandingPageActivity!!.ratingCount > 0) {
                val ratingString: String
                if (this@CourseLandingPageActivity!!.ratingCount > 10) {
                    this@CourseLandingPageActivity!!.ratingCountText =
                        GenUtil.formatCompactNumber(this@CourseLandingPageActivity!!.ratingCount.toFloat()).toString()
                    ratingString = mApp.getLocalizedFormattedString(
                        R.string.course_rating_label, "course_rating_label",
                        this@CourseLandingPageActivity!!.ratingText,
                        this@CourseLandingPageActivity!!.ratingCountText
                    )
                } else {
                    ratingString = mApp.getLocalizedFormattedString(
                        R.string.course_rating, "course_rating",
                        this@CourseLandingPageActivity!!.ratingText
                    )
                }
                binding.ratingsLabel.text = ratingString
                binding.llRatingsHeader.visibility = View.VISIBLE
                binding.rvRatings.visibility = View.VISIBLE
                binding.txtFirstReviewer.visibility = View.GONE
                // When the user has a review, the ratings card is hidden even though ratings are present.
                if (hasUserReview) {
                    binding.ratingsCard.visibility = View.GONE
                } else {
                    binding.ratingsCard.visibility = View.VISIBLE
                }

                if (this@CourseLandingPageActivity!!.ratingCount > 4) {
                    binding.btnViewMoreReviews.visibility = View.VISIBLE
                    val finalRatingString: String = ratingString
                    // The listener captures ratingString as it is now, so the reviews screen gets
                    // this label even if the rating changes later.
                    binding.btnViewMoreReviews.setOnClickListener { v ->
                        openReviewDetail(this, finalRatingString, v)
                    }
                }
                tabLayout.addTab(
                    (tabLayout.newTab()
                        .setText(
                            mApp.getLocalizedString(
                                R.string.rating_review_label,
                                "rating_review_label"
                            )
                        ))
                )
            } else {
                showRatingSection()
            }
            // The submit button's state is updated from the bar 200 ms after a tap, through
            // scheduleRatingUpdate.
            binding.addUserRatingBar.setOnClickListener { v ->
                scheduleRatingUpdate(this, v)
            }

            binding.btnPostReview.setOnClickListener { v ->
                onSubmitReviewClick(this, v)
            }
        } else {
            binding.llRatingMain.visibility = View.GONE
        }
    }

    /**
     * The checkout used with the checkoutV2 feature. A learner who has the course goes to the
     * package screen, or for a course to rent(). Otherwise the plan's learner gateway charge may
     * be copied into the book's JSON, and the book goes to payment. A price or list price equal to
     * the string "0" goes to startGatewayPayment, which enrolls; "0.0" does not count as free
     * here.
     */
    private fun checkout() {
        book?.actionPartPayment = finishAfterPayment

        if (comingSoonText != null) {
            if (isPackage) {
                val intent = Intent(this, MyPackageCoursesActivity::class.java)
                intent.putExtra("PACKAGE_ID", book!!.bookId)
                intent.putExtra("PACKAGE_TITLE", book!!.title)
                startActivity(intent)
            } else {
                rent()
            }
            return
        }

        // With the gateway-charge org flag on, the first plan's first validity option decides
        // whether pgChargesLearnerPercent is added; a JSON error is only printed, and checkout
        // continues.
        if (mSessionUtility.getOrgBoolean(
                "graphyPG",
                false
            )
        ) {
            try {
                val json = JSONObject(book!!.bookJsonObject)
                val validityVariantOld =
                    book!!.productVariants[0].validityVariants[0] as ValidityVariantOld?
                if (validityVariantOld != null && validityVariantOld.isPgChargesLearner()) {
                    json.put("pgChargesLearnerPercent", validityVariantOld.pgChargesLearnerPercent)
                }
                book!!.bookJsonObject = json.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        val preferredGateway: CharSequence = mSessionUtility.paymentGateway
        if (book!!.price == "0" || book!!.mrp == "0") {
            book?.let {
                startGatewayPayment(entity = it)
            }
        } else {
            // Signed-in learners whose preferred gateway is contained in the gateway list string
            // on this line go to the order screen; contains matches substrings, so a part of a
            // listed name also matches. Everyone else, signed-out learners included, gets the
            // billing screen.
            if (mSessionUtility.isLoggedIn()) if (preferredGateway.isNotEmpty()) if ("sslcommerz,shurjopay".contains(
                    preferredGateway
                )
            ) {
                book?.let {
                    startGatewayPayment(entity = it)
                }
                return
            }

            book?.let {
                startPayment(entity = it)
            }
        }
    }

    /**
     * Writes the chosen plan into book and starts the matching checkout, using the first validity
     * option of the variant; with finishAfterPayment that option's type becomes INSTALMENT. For a
     * product-variant course on pricing plan v2, the option's price, list price, discount,
     * tax-free price, trial and setup fee are copied into book and its JSON, and RECURRING then
     * starts its own checkout and returns. A non-variant v2 course with a RECURRING option starts
     * the recurring checkout. Every other case goes on to the gateway-charge step and the routing
     * at the end.
     */
    private fun applyProductVariant(productVariant: ProductVariantOld) {
        book?.actionPartPayment = finishAfterPayment
        book!!.isRecurringCheckoutV2 = false
        val graphyPGEnable = mSessionUtility.getOrgBoolean("graphyPG", false)
        val validityVariant = productVariant.validityVariants[0] as ValidityVariantOld
        if (finishAfterPayment) {
            // This changes the option's type field, not pricingPlanType, so the plan-type checks
            // below are unaffected.
            validityVariant.type = "INSTALMENT"
        }

        if (book != null && book!!.isProductVariant) {

            if (book != null && book!!.isHasPricingPlanV2()) {

                val json = JSONObject(book!!.bookJsonObject)

                val gson = Gson()
                val vvString = gson.toJson(validityVariant).toString()
                // The JSON fields are what the checkout screens receive: the option as JSON under
                // vv, the numeric prices, the product and option ids and a description.
                json.put("vv", vvString)
                json.put("price", validityVariant.price.toDouble())
                json.put("mrp", validityVariant.mrp.toDouble())
                json.put("pid", productVariant.id)
                json.put("vid", validityVariant.id)
                // A product type "Course" with the label "6 Months" gives "Course | 6 Months".
                val description = productVariant.productType + " | " + validityVariant.label
                json.put("description", description)

                if (graphyPGEnable && validityVariant.isPgChargesLearner()) {
                    json.put("pgChargesLearnerPercent", validityVariant.pgChargesLearnerPercent)
                }

                book!!.price = validityVariant.price
                book!!.mrp = validityVariant.mrp
                book!!.discount = validityVariant.discount
                book!!.bookJsonObject = json.toString()

                if (validityVariant.priceWithoutTax != null) {
                    book!!.priceWithoutTax = validityVariant.priceWithoutTax
                }

                // Trial days are reset to 0 for options without a trial, so an earlier selection
                // does not carry over into this one.
                if (validityVariant.isFreeTrial) {
                    book!!.isFreeTrial = true
                    book!!.trialDays = validityVariant.trialDays
                } else {
                    book!!.isFreeTrial = false
                    book!!.trialDays = 0
                }
                if (validityVariant.setupFee != null) {
                    book!!.setupFee = validityVariant.setupFee
                } else {
                    book!!.setupFee = null
                }
                // Only INSTALMENT and ONE_TIME write pricingPlanType onto the book. RECURRING
                // starts its own checkout instead and returns.
                if (validityVariant.pricingPlanType == "INSTALMENT") {
                    book!!.totalPayments = validityVariant.totalPayments
                    book!!.recurPeriod = validityVariant.recurPeriod
                    book!!.pricingPlanType = validityVariant.pricingPlanType

                } else if (validityVariant.pricingPlanType == "RECURRING") {
                    // With isCheckoutV2, the recurring plan goes straight to the billing screen,
                    // marked as a v2 recurring checkout.
                    if (isCheckoutV2) {
                        book?.let {
                            it.isRecurringCheckoutV2 = true
                            startPayment(entity = it)
                        }
                        if (finishAfterPayment)
                            finish()
                    } else {
                        // The billing screen opens only when requireLogin returns false; when part
                        // payment was requested, the activity finishes after it.
                        if (!GenUtil.requireLogin(
                                this,
                                "STORE",
                                mApp.getLocalizedString(R.string.login_alert_on_checkout, "login_alert_on_checkout"),
                                "course", book!!.bookId, book!!.webUrlId
                            )
                        ) {
                            val intent = Intent(this, BillingDetailsActivity::class.java)
                            intent.putExtra("ITEM", book)
                            intent.putExtra("CURRENCY_SYMBOL", currencySymbol)
                            startActivity(intent)
                            if (finishAfterPayment)
                                finish()
                        }
                    }
                    return
                } else if (validityVariant.pricingPlanType == "ONE_TIME") {
                    book!!.pricingPlanType = validityVariant.pricingPlanType

                }

            }

        } else if (book != null && book!!.isHasPricingPlanV2() && validityVariant.pricingPlanType == "RECURRING") {
            // The checkout reads the plan off the book as the variant branch puts it: its price, and the plan itself ("vv").
            book!!.price = validityVariant.price
            book!!.bookJsonObject = JSONObject(book!!.bookJsonObject).put("vv", Gson().toJson(validityVariant)).toString()
            if (graphyPGEnable) {
                try {
                    val json = JSONObject(book!!.bookJsonObject)
                    if (validityVariant.isPgChargesLearner()) {
                        json.put(
                            "pgChargesLearnerPercent",
                            validityVariant.pgChargesLearnerPercent
                        )
                    }
                    book!!.bookJsonObject = json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            if (isCheckoutV2) {
                book?.let {
                    it.isRecurringCheckoutV2 = true
                    startPayment(entity = it)
                }
                if (finishAfterPayment)
                    finish()
                return
            }
            if (!GenUtil.requireLogin(
                    this,
                    "STORE",
                    mApp.getLocalizedString(R.string.login_alert_on_checkout, "login_alert_on_checkout"),
                    "course", book!!.bookId, book!!.webUrlId
                )
            ) {

                BookPurchaseUtils.startRecurringCheckout(this, book!!)
                if (finishAfterPayment)
                    finish()
            }
            return
        }

        // The product-variant branch above returns only for RECURRING, so any other plan also reaches
        // this step and the checkout below, using the book it just updated.
        if (graphyPGEnable) {
            // This also runs after the variant branch, which may already have added the same
            // charge; putting the same key again leaves one value.
            try {
                val json = JSONObject(book!!.bookJsonObject)
                val validityVariantOld =
                    productVariant.validityVariants[0] as ValidityVariantOld?
                if (validityVariantOld != null && validityVariantOld.isPgChargesLearner()) {
                    json.put(
                        "pgChargesLearnerPercent",
                        validityVariantOld.pgChargesLearnerPercent
                    )
                    book!!.bookJsonObject = json.toString()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        if (isCheckoutV2) {
            // A free plan is enrolled through startGatewayPayment instead of opening the billing
            // screen, and the activity stays open.
            if (book!!.price != "0" && book!!.mrp != "0") {
                book?.let {

                    startPayment(entity = it)
                }
                if (finishAfterPayment)
                    finish()
            } else {
                book?.let {
                    startGatewayPayment(entity = it)
                }
            }
        } else {
            // Single-click checkout sends paid plans to the order screen for signed-in learners
            // and to the billing screen for others; free plans need a login first and then enroll.
            if (book!!.isSingleClickCheckout) {
                    if (book!!.price != "0" && book!!.mrp != "0") {
                        if (mSessionUtility.isLoggedIn()) {
                            book?.let {
                                startGatewayPayment(entity = it)
                            }
                        } else {
                            book?.let {
                                startPayment(entity = it)
                            }
                        }
                        if (finishAfterPayment)
                            finish()
                    } else {
                        if (!GenUtil.requireLogin(
                                this,
                                "STORE",
                                mApp.getLocalizedString(R.string.login_alert_on_checkout, "login_alert_on_checkout"),
                                "course", book!!.bookId, book!!.webUrlId
                            )
                        ) {
                            book?.let {
                                startGatewayPayment(entity = it)
                            }
                        }
                    }

            } else {
                // Without single-click checkout, every plan needs a login and then goes through
                // startGatewayPayment.
                if (!GenUtil.requireLogin(
                        this,
                        "STORE",
                        mApp.getLocalizedString(R.string.login_alert_on_checkout, "login_alert_on_checkout"),
                        "course", book!!.bookId, book!!.webUrlId
                    )
                ) {
                    book?.let {
                        startGatewayPayment(entity = it)
                    }
                    if (finishAfterPayment)
                        finish()
                }

            }
        }
    }

    /**
     * Builds the whole page from the parsed fields. It is called after the first reviews load,
     * either directly or after the best coupon. Each section builder adds its tab as it runs, so
     * the call order here is the tab order: overview from bindCourseDetails, then highlights,
     * outcomes, modules or courses, certification, testimonials, FAQs, creator and ratings.
     */
    private fun setupViews() {
        // Callbacks can arrive after the activity has started finishing, when its views must not
        // be touched.
        if (isFinishing) return

        setupVideoSlider()

        bindCourseDetails()
        // These read fields that bindCourseDetails sets, so they run after it.
        updateFreeVariantState()
        updateCreditLabel()
        updateMembershipButton()

        if (websiteV2Enabled) {
            showHighlights()
            showFeatures()
        }

        setupCoursesTab()
        showCertificate()

        setupTestimonialsTab()
        setupFaqTab()
        showCreators()
        showReviews()

        // Runs after every section has added its tab, since it counts them.
        setupTabScrolling()
        // Attached after the tabs exist, so TabLayout's automatic selection of the first added tab
        // does not scroll the page; reloadTabs removes the listener again before a rebuild.
        tabLayout.addOnTabSelectedListener(tabSelectionListener)

        if (!websiteV2Enabled) {
            updateCartBadge()
            setupWishlistButton()
        } else {
            binding.cartButton.visibility = View.GONE
            binding.ivFav.visibility = View.GONE
        }

        updateLoadingViews()
        // The spacer is sized once the review list has its final visibility.
        adjustReviewLayout()

        // Runs last, so the buttons it checks have their final visibility.
        autoClickPurchase()
    }

    /**
     * Renders HTML into a web view, inside a page with the bundled CSS plus colours from the
     * theme. Empty content hides the view, and for the main description (isFaq true) it also hides
     * the overview section. A non-empty main description shows that section and adds the overview
     * tab.
     */
    private fun loadDescriptionIntoWebView(htmlContent: String?, webView: WebView, isFaq: Boolean) {
        if (htmlContent.isNullOrEmpty()) {
            if (isFaq) binding.overviewLayout.visibility = View.GONE
            webView.visibility = View.GONE
            return
        }

        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary99)
        // Masking with 0xFFFFFF drops the alpha byte: 0xFF1A2B3C gives 0x1A2B3C, and the CSS
        // colour "#1a2b3c".
        val primaryColorHex = "#${Integer.toHexString(primaryColor and 0xFFFFFF)}"
        val neutralColor = ContextCompat.getColor(this, R.color.colorNeutral30)
        val neutralColorHex = "#${Integer.toHexString(neutralColor and 0xFFFFFF)}"

        webView.settings.apply {
            pluginState = WebSettings.PluginState.ON_DEMAND
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            setSupportZoom(false)
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadsImagesAutomatically = true
        }
        webView.isLongClickable = false
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = LinkWebViewClient(this)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        var cssString: String? = null
        try {
            val inputStream = resources.openRawResource(R.raw.course_activity_css)
            // available() is taken as the whole size of the raw resource, which is read in a
            // single call.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            val css = String(buffer)

            // Add dynamic colors to CSS
            val customCss = """
            html, body{
            background-color : $primaryColorHex;
            }
            @font-face {
                font-family: MyFont;
                src: url("file:///android_asset/fonts/manrope_medium.ttf")
            }
            body {
                font-family: MyFont;
                font-size: 14px;
                text-align: justify;    color: $neutralColorHex;
            }
        """.trimIndent()

            // The bundled CSS comes first, so the colour and font rules after it win on conflicts.
            cssString = "<style type=\"text/css\">" + css + customCss + "</style>"
            cssString = cssString.trimIndent()
            // Turn escaped quotes (backslash + quote) into HTML quote entities
            cssString = cssString.replace(Regex("\\\\\""), "&quot;")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1\"/ http-equiv=\"Content-type\" value=\"text/html; charset=utf-8\">" + cssString + "</head><body>" + htmlContent + "</body></html>"
        // The configured domain may come without a scheme
        val baseUrl = mApp.getDomain()!!.let {
            if (!it.startsWith("http")) "https://$it" else it
        }
        // Relative links and images in the HTML resolve against the org domain; mApp.getDomain()
        // must return non-null.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        webView.visibility = View.VISIBLE
        if (isFaq) {
            binding.overviewLayout.visibility = View.VISIBLE
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.overview, "overview")))
        }
    }

    /**
     * Opens the plan sheet with the expired plan id and then gives it the variants; a selected
     * variant goes to applyProductVariant, and a null selection is ignored.
     */
    private fun showVariantSheet(response: java.util.ArrayList<ProductVariantOld>) {
        val transactionFragment = PickPlanBottomSheetFragment.newInstance(expiredPlanId)
        transactionFragment.show(supportFragmentManager, "tag_sheet_transaction_fragment")
        transactionFragment.setPlans(response)
        // Set the listener on the fragment
        transactionFragment.setVariantSelectedListener { selectedVariant ->
            if (selectedVariant != null) {
                applyProductVariant(selectedVariant)
            }
        }
    }

    /**
     * Shares the deep link when there is one, or else the store description URL built from the
     * session domain and the course web id. With neither, for example before the course has
     * loaded, it shows a toast.
     */
    private fun shareCourseLink() {
        if (!deepLink.isNullOrEmpty()) {
            ShareHelper().share(this, deepLink)
            return
        }
        val webUrlId = book?.getWebUrlId()
        if (!webUrlId.isNullOrEmpty()) {
            val url = "https://${mSessionUtility.getDomainName()}/s/store/courses/description/$webUrlId"
            ShareHelper().share(this, url)
            return
        }
        Toast.makeText(this, "Please wait for content to load", Toast.LENGTH_SHORT).show()
    }

    /**
     * A present promoCodeBannerObj must contain code and discountPercent, since getString and
     * getInt throw otherwise. The banner is switched on only when the session enables it, and
     * nothing here switches it off.
     */
    private fun parsePromoBanner(response: JSONObject) {
        val promoObj = response.optJSONObject("promoCodeBannerObj")
        if (promoObj != null) {
            if(mSessionUtility.isPromoBannerEnabled()){
                showPromoBanner = true
            }
            bannerPromoCode = promoObj.getString("code")
            bannerDiscountPercent = promoObj.getInt("discountPercent")
        }
    }

    /**
     * A course whose only variant is Free is blocked when the learner's report is not valid: the
     * expired-plan view shows and the purchase button is disabled. book must be loaded when
     * exactly one variant exists.
     */
    private fun updateFreeVariantState() {
        val variantCount = book?.getProductVariants()?.size ?: 0

        if (
            variantCount == 1 &&
            book!!.getProductVariants()!![0].getProductType() == "Free" && !isDescriptionExpanded
        ) {
            binding.expiredPlanView.visibility = View.VISIBLE
            binding.purchaseButton.isEnabled = false
        }
    }

    /**
     * Copies the course response into fields and builds book. data[0] and its galridex:resource
     * object must exist, since getJSONArray and getJSONObject throw otherwise. userReport is read
     * before book is built, and the table of contents comes last: a resource with items is a
     * course, whose items become courseToc, and a package course fills bookList instead. FAQs are
     * built only with websiteV2.
     */
    private fun parseCourseResponse(response: JSONObject) {
        val creatorsArray: JSONArray
        if (response.has("creatorsInfo")) {
            creatorsArray = response.getJSONArray("creatorsInfo")
            creatorsInfoList = Gson().fromJson<CreatorsInfoList>(
                creatorsArray.toString(),
                CreatorsInfoList::class.java
            )
        }
        if (response.has("enrolledLearners")) {
            val learnersObj = response.getJSONObject("enrolledLearners")
            enrolledLearners = Gson().fromJson<EnrolledLearners>(
                learnersObj.toString(),
                EnrolledLearners::class.java
            )
        }
        modulesCount = response.optInt("modules", 0)

        val data = response.getJSONArray("data")
        val o = data.getJSONObject(0)

        inWishlist = o.optBoolean("wishlist", false)
        showLearners2 = o.getJSONObject("galridex:resource").optBoolean("galridex:showLearners", true)
        shortDescription = o.getJSONObject("galridex:resource")
            .optString("galridex:shortDescription", "")
        howToUseText = o.getJSONObject("galridex:resource").optString("galridex:howtouse", "")
        courseBannerUrl = o.getJSONObject("galridex:resource")
            .optString("galridex:description", "")

        // "{}" counts as no description. Jsoup's text() drops the tags: "<p>Hello
        // <b>world</b></p>" gives "Hello world".
        if (courseBannerUrl != null && courseBannerUrl!!.isNotEmpty() && courseBannerUrl != "{}") {
            val resources = Jsoup.parse(courseBannerUrl!!).body()
            val cover = resources.text()
            bookId = cover
        }

        coverVersion = o.getJSONObject("galridex:resource").optInt("galridex:coverVersion", 0)

        if (o.has("covers")) {
            val coversObj = o.getJSONObject("covers")
            covers = Gson().fromJson<Covers>(coversObj.toString(), Covers::class.java)
        }

        if (o.has("testimonials")) {
            val testimonialsArray = o.getJSONArray("testimonials")
            testimonials = Gson().fromJson<Testimonials>(
                testimonialsArray.toString(),
                Testimonials::class.java
            )
        }

        if (o.has("highlights")) {
            val highlightsArray = o.getJSONArray("highlights")
            highlights = Gson().fromJson<Highlights>(
                highlightsArray.toString(),
                Highlights::class.java
            )
        }

        if (o.has("features")) {
            val featuresArray = o.getJSONArray("features")
            features =
                Gson().fromJson<Features>(featuresArray.toString(), Features::class.java)
        }

        if (o.has("faq")) {
            val faqArray = o.getJSONArray("faq")
            faq = Gson().fromJson<Faq>(faqArray.toString(), Faq::class.java)
        }
        if (o.has("rating")) {
            ratingJson = o.getJSONObject("rating")
        }

        isReviewsVisible = o.getJSONObject("galridex:resource")
            .optBoolean("galridex:allowReviews", true)
        deepLink = o.getJSONObject("galridex:resource").optString("galridex:appDeepLink", "")

        // Discussions need both the org feature and the course setting, which defaults to true.
        allowDiscussions = courseDiscussionsEnabled && o.getJSONObject("galridex:resource")
            .optBoolean("galridex:allowDiscussions", true)

        if (response.has("userReport")) {
            val report = response.getJSONObject("userReport")
            isDescriptionExpanded = report.optBoolean("isValid", true)
            val expiredPlanIdValue = report.optString("expiredPlanId", "")
            expiredPlanId = expiredPlanIdValue
        }


        // The status is taken only outside part-payment flows, and only when statuses are shown or
        // the override is on.
        if (response.has("userReport") && !finishAfterPayment && (!mSessionUtility.isStatusHidden() || mSessionUtility.isStatusOverridden())) {
            val item = response.getJSONObject("userReport")

            if (item.optBoolean("isValid", true)) {
                // optString with a null fallback leaves comingSoonText null when the report has no
                // status.
                comingSoonText = item.optString("status", null)
            }
        }


        shortDescription = o.getJSONObject("galridex:resource")
            .optString("galridex:shortDescription", "")
        authorName = o.getJSONObject("galridex:resource").optString("galridex:publisher", "")
        // parseBookEntity receives the country and currency, so the prices in book are for them.
        book =
            UserProfileUtils.parseBookEntity(mSessionUtility, o, country, mSessionUtility.getCurrencyCode())

        if (o.has("faq") && websiteV2Enabled) {
            val faqArray = o.getJSONArray("faq")
            faqToc = ArrayList()
            val len = faqArray.length()
            for (i in 0 until len) {
                val itemObj = faqArray.getJSONObject(i)
                // Each FAQ entry becomes a parent holding the question, with one child holding the
                // answer.
                val parent = parseFaqItem(itemObj, true)
                val children = ArrayList<CourseTocItem>()
                val itemObj2 = faqArray.getJSONObject(i)
                children.add(parseFaqItem(itemObj2, false))
                val topic = CourseTocParent(parent, children)
                faqToc!!.add(topic)
            }
            faqTocItems = faqToc
        }

        if (o.getJSONObject("galridex:resource").has("galridex:items")) {
            // Having items marks the resource as a course, even when the intent said package.
            isPackage = false
            val tocArray =
                o.getJSONObject("galridex:resource").getJSONArray("galridex:items")
            // With websiteV2 the server's modules count is kept, so it can differ from the number
            // of top-level items.
            if(!websiteV2Enabled) modulesCount = tocArray.length()
            courseToc = ArrayList()
            val itemCount = tocArray.length()
            for (itemIndex in 0 until itemCount) {
                val item = tocArray.getJSONObject(itemIndex)
                val parent = parseTocItem(item)
                val tocParent: CourseTocParent
                // Only an items value that is a JSONArray gives children; any other value leaves
                // the entry without children.
                if (item.has("items") && item["items"] is JSONArray) {
                    val innerArray = item.getJSONArray("items")
                    val children = ArrayList<CourseTocItem>()
                    val childCount = innerArray.length()
                    for (childIndex in 0 until childCount) {
                        val itemObj = innerArray.getJSONObject(childIndex)
                        val childItem = parseTocItem(itemObj)
                        children.add(childItem)
                    }

                    // A label parent's subtitle is its child count: 3 children give
                    // attachments_count with 3.
                    if (parent.getType() == "label") {
                        parent.setSubTitle(
                            mApp.getLocalizedFormattedString(
                                R.string.attachments_count,
                                "attachments_count",
                                innerArray.length()
                            )
                        )
                    }
                    tocParent = CourseTocParent(parent, children)
                } else {
                    tocParent = CourseTocParent(parent, null)
                }
                courseToc!!.add(tocParent)
            }
        } else if (book?.getCourseType().equals("package", ignoreCase = true)) {
            isPackage = true

            showInternalCoursesDescription = o.getJSONObject("galridex:resource")
                .optBoolean("galridex:showDescriptionInternalCourses", false)

            val coursesArray = o.getJSONArray("courses")
            // Cleared so that a refresh does not append the courses again.
            bookList.clear()
            val courseCount = coursesArray.length()
            for (courseIndex in 0 until courseCount) {
                val bookEntity = UserProfileUtils.parseBookEntity(
                    mSessionUtility,
                    coursesArray.getJSONObject(courseIndex), country, mSessionUtility.getCurrencyCode()
                )
                bookList.add(bookEntity)
                if (book != null) {
                    // Each member course overwrites the flag, so book ends with the last course's
                    // value: true, false, false ends as false.
                    book!!.setHasPhysicalGoods(bookEntity.isHasPhysicalGoods())
                }
            }
        }
    }

    /**
     * Shows the shimmer and hides the content; the success callback of fetchCourseDescription
     * reverses this.
     */
    private fun showLoadingState() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.loadingShimmer.shimmerContainer.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Posts the learner's rating and text, then updates the shown average locally without
     * refetching it. The rating is truncated, so 3.5 stars send "3". With no earlier ratings, the
     * new rating becomes the average. Otherwise the average is recomputed from the rating text and
     * the count kept in totalRatings: "4.0" over 3 ratings plus a new 5 gives 17 / 4 = 4.25, shown
     * as "4.2", and the count becomes 4. The form is then reset and the reviews reloaded without
     * rebuilding the page.
     */
    private fun submitReview(content:String, rating: Float) {
        val ratingValue = rating.toInt().toString()
        val bookId = book!!.bookId
        ReaderApiClient.postCourseReview(ratingValue, content, bookId, object :
            ReaderApiClient.CourseReviewsCallback {

            override fun onSuccess(courseReviews: String) {
                if(getRatingCount(this@CourseLandingPageActivity) == 0) {
                    setRatingText(this@CourseLandingPageActivity, rating.toString())
                    setRatingCount(this@CourseLandingPageActivity, 1)
                }else{
                    // recompute the average including the new rating
                    val newRating = (getRatingText(this@CourseLandingPageActivity).toFloat() *  getRatingCount(this@CourseLandingPageActivity) + rating) / (getRatingCount(this@CourseLandingPageActivity) + 1)
                    setRatingText(this@CourseLandingPageActivity, newRating.toString())
                    // Cuts the text to three characters, which truncates rather than rounds:
                    // "4.25" becomes "4.2".
                    if(getRatingText(this@CourseLandingPageActivity).length > 3)
                        setRatingText(this@CourseLandingPageActivity, getRatingText(this@CourseLandingPageActivity).substring(0, 3))
                    setRatingCount(this@CourseLandingPageActivity, getRatingCount(this@CourseLandingPageActivity) + 1)
                    if(getRatingCount(this@CourseLandingPageActivity) > 10) {
                        setRatingCountText(this@CourseLandingPageActivity, GenUtil.formatCompactNumber(getRatingCount(this@CourseLandingPageActivity).toFloat()).toString())
                    }
                }
                val ratingTextUpdated = if(getRatingCount(this@CourseLandingPageActivity) > 10) mApp!!.getLocalizedFormattedString(R.string.course_rating_label, "course_rating_label", getRatingText(this@CourseLandingPageActivity), getRatingCountText(this@CourseLandingPageActivity)) else mApp!!.getLocalizedFormattedString(R.string.course_rating, "course_rating", getRatingText(this@CourseLandingPageActivity))
                binding.txtRatings.setText(ratingTextUpdated)
                binding.txtRating.setText(ratingTextUpdated)
                binding.txtRating.visibility = View.VISIBLE
                binding.submitReviewButton.isEnabled = false
                binding.submitReviewButton.setTextColor(resources.getColor(R.color.colorNeutral80))
                binding.etWriteAReview.text?.clear()
                binding.etWriteAReview.clearFocus()
                binding.addUserRatingBar.rating = 0f
                binding.rateCourseLayout.visibility = View.GONE
                binding.myReviewLayout.visibility = View.VISIBLE
                hideKeyboard(binding.etWriteAReview)
                setHasUserReview(this@CourseLandingPageActivity, true)
                binding.beFirstToRateText.visibility = View.GONE
                Toast.makeText(this@CourseLandingPageActivity, mApp.getLocalizedString(R.string.review_posted, "review_posted") , Toast.LENGTH_SHORT).show()
                // false keeps the reload from running setupViews again; it only refreshes the
                // list, the ratings card and the buy options.
                loadCourseReviews(getBookEntity(this@CourseLandingPageActivity)!!.bookId, false)
            }

            override fun onError(error: ErrorInfo?) {
                Toast.makeText(this@CourseLandingPageActivity, mApp!!.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Scrolls so that the anchor sits collapsedHeightPx below the top, under the sticky header: an
     * anchor at 2000 px with a collapsed height of 228 px scrolls to 1772. anchor.top is measured
     * from the anchor's own parent, so the target matches only when that parent is the scrolled
     * content.
     */
    private fun scrollToView(anchor: View) {
        val y = anchor.top - collapsedHeightPx
        binding.parentNestedScrollView.smoothScrollTo(0, y)
    }

    /**
     * Runs from bindCourseDetails when part payment was requested. It fills book with a zero-price
     * placeholder plan of type INSTALMENT and then starts enrolment or purchase. With
     * checkoutV2Enabled it enrolls and finishes. With single-click checkout it starts the purchase
     * flow for signed-in learners and enrolls the others. Otherwise a login is required before the
     * purchase flow.
     */
    private fun startCheckout() {
        when {
            book != null -> {
                book!!.actionPartPayment = finishAfterPayment
            }
        }
        book!!.isRecurringCheckoutV2 = false
        val shouldAddFee = mSessionUtility.getOrgBoolean("graphyPG", false)

        // The placeholder's fields are set only when finishAfterPayment is true; the only caller
        // checks that flag first.
        val variant = ValidityVariantOld().apply {
            if (finishAfterPayment) {
                type = "INSTALMENT"
                price = "0.0"
                id = ""
                label = ""
            }
        }
        val extra = JSONObject(book!!.bookJsonObject).apply {
            put("vv", Gson().toJson(variant).toString())
            put("price", 0.0)
            put("mrp", 0.0)
            put("pid", "")
            put("vid", "")
            put("description", "")
            // With the gateway-charge org flag, the charge key is present but empty.
            if (shouldAddFee) put("pgChargesLearnerPercent", "")
        }

        // "0.0" does not equal "0", so checkout and startGatewayPayment do not treat this plan as
        // free.
        book!!.price = "0.0"
        book!!.mrp = "0.0"
        book!!.discount = ""
        book!!.bookJsonObject = extra.toString()
        book!!.isFreeTrial = false
        book!!.setTrialDays(0)
        if (variant.setupFee != null)
            book!!.setSetupFee(variant.setupFee)
        else book!!.setupFee = null
        book!!.totalPayments = 0
        book!!.recurPeriod = ""
        book!!.pricingPlanType = ""

        when {
            checkoutV2Enabled -> {
                book?.let {startEnrollment(true, it)}
                if (finishAfterPayment) {
                    finish()
                    return
                }
            }

            book!!.isSingleClickCheckout -> {
                when{
                    mSessionUtility.isLoggedIn() -> {
                        book?.let {BookPurchaseUtils.startPurchaseFlow(this, false, it, 1, null)}
                    }
                    else -> {
                        book?.let {startEnrollment(true, it)}
                    }
                }
                if (finishAfterPayment) {
                    finish()
                }
            }

            else -> {
                val bookId = book!!.bookId
                val thumbnailUrl = book!!.webUrlId
                when{
                    !GenUtil.requireLogin(this@CourseLandingPageActivity, "STORE",
                        mApp.getLocalizedString(
                            R.string.login_alert_on_checkout,
                            "login_alert_on_checkout"), "course", bookId, thumbnailUrl) -> {
                        book?.let {BookPurchaseUtils.startPurchaseFlow(this, false, it, 1, null)}
                        if (finishAfterPayment) {
                            finish()
                            return
                        }
                    }
                }
            }
        }
    }

    /** Paid checkout of [entity] for a signed-in learner: the billing details screen. */
    private fun startPayment(entity: BookEntity) {
        val intent = Intent(this, BillingDetailsActivity::class.java)
        intent.putExtra("ITEM", entity)
        intent.putExtra("CURRENCY_SYMBOL", currencySymbol)
        startActivity(intent)
    }

    /**
     * Checkout through the academy's own payment gateway: a free item is enrolled at once, any
     * other goes to the order screen, which takes the payment.
     */
    private fun startGatewayPayment(entity: BookEntity) {
        // The free check compares with the string "0" exactly, so "0.00" goes to the order screen.
        if (entity.price == "0" || entity.mrp == "0") {
            startEnrollment(true, entity)
            return
        }
        val intent = Intent(this, OrderDetailsActivity::class.java)
        intent.putExtra("ITEM", entity)
        intent.putExtra("CURRENCY_SYMBOL", currencySymbol)
        startActivity(intent)
    }

    /** A course that is coming soon cannot be bought yet: says so. */
    private fun rent() {
        // Shows the learner's status text when there is one, or else the localized coming_soon
        // text.
        Toast.makeText(this, comingSoonText ?: mApp.getLocalizedString(R.string.coming_soon, "coming_soon"), Toast.LENGTH_SHORT).show()
    }

    // Consumes a tap on a view that must not react while the text is expanded.
    private fun ignoreClick(view: View) {
    }

    /** Shares the course: its share message, or else its link. */
    private fun onShareClicked() {
        shareCourseLink()
    }

    /**
     * Enrolment goes through EnrollmentHelper; every call on this page passes true for
     * fromCheckout.
     */
    private fun startEnrollment(fromCheckout: Boolean = true, entity: BookEntity) {
        EnrollmentHelper.enroll(entity, this@CourseLandingPageActivity, fromCheckout)
    }

    /**
     * Refills the shared reviews list in place instead of replacing it. Timestamps are read with a
     * millisecond ISO pattern and a literal Z, in UTC. The data array must exist, since
     * getJSONArray throws otherwise.
     */
    @Throws(JSONException::class)
    private fun parseReviews(json: JSONObject) {
        if (reviews == null) {
            reviews = ArrayList()
        } else {
            reviews!!.clear()
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // hasUserReview is true only when the response has a userReview, which is always placed
        // before the "data" entries.
        hasUserReview = false
        // The learner's own review is parsed with true as its flag and sits at index 0;
        // bindCourseDetails takes the rating text from that entry when there is no rating data.
        if (json.has("userReview")) {
            hasUserReview = true
            reviews!!.add(
                UserProfileUtils.parseReview(
                    json.getJSONObject("userReview"),
                    sdf,
                    hasUserReview
                )
            )
        }

        val dataArray = json.getJSONArray("data")
        val length = dataArray.length()
        for (i in 0 until length) {
            reviews!!.add(UserProfileUtils.parseReview(dataArray.getJSONObject(i), sdf, false))
        }
    }

    /**
     * Selects the tab only when it is not already selected; the flags make the listener return
     * without scrolling and mark a pending tab change.
     */
    private fun selectTabByTitle(title: String) {
        val tab = findTabByTitle(title)
        tab?.let {
            if (!it.isSelected) {
                isTabChangePending = true
                skipTabSelection = true
                tabLayout.selectTab(it)
            }
        }
    }

    /**
     * Called at the end of setupViews.
     */
    private fun autoClickPurchase() {
        when {
            isPurchaseFromAi -> {
                when {
                    // Does nothing unless isPurchaseFromAi; the first visible target is clicked, and at
                    // most one.
                    binding.btnPrimaryAction.visibility == View.VISIBLE -> binding.btnPrimaryAction.performClick()
                    binding.btnSecondaryAction.visibility == View.VISIBLE -> binding.btnSecondaryAction.performClick()
                }
            }
        }
    }

    /**
     * Fades the view in or out over 400 ms. The transition is started on the root before the
     * visibility changes, so that the change is animated.
     */
    private fun fadeVisibility(v: View, visible: Boolean) {
        val transition: Transition = Fade().apply {
            setDuration(400L)
            addTarget(v)
        }
        TransitionManager.beginDelayedTransition(binding.root,    transition)
        v.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Posted so that the review list has been laid out and its height is known.
     */
    private fun adjustReviewLayout() {
        binding.reviewsLayout.post {
            resizeReviewList(this@CourseLandingPageActivity)
        }
    }

    /**
     * With a promo banner, shows the best-coupon line with the code and percent in bold primary
     * colour: code "SAVE10" and 10 become coloured "SAVE10" and "10%" inside
     * best_coupon_html_label. Without checkoutV2 the line is hidden for single-click checkout;
     * otherwise it shows. Without a banner it is hidden.
     */
    private fun showCouponLabel() {
        when {
            showPromoBanner -> {
                val color = ContextCompat.getColor(this, R.color.colorPrimary)
                val hex = "#" + Integer.toHexString(color and 0xFFFFFF)
                val formatted = mApp.getLocalizedFormattedString(
                    R.string.best_coupon_html_label,
                    "best_coupon_html_label",
                    "<span style='color:$hex'><b>$bannerPromoCode</b></span>",
                    "<span style='color:$hex'><b>$bannerDiscountPercent%</b></span>"
                )
                binding.txtBestCoupon.text =  Html.fromHtml(formatted)
                when {
                    !checkoutV2Enabled -> {
                        when {
                            book?.isSingleClickCheckout == true -> binding.llBestCoupon.visibility =
                                View.GONE
                            else -> binding.llBestCoupon.visibility = View.VISIBLE
                        }
                    }

                    else -> binding.llBestCoupon.visibility = View.VISIBLE
                }
            }
            else -> binding.llBestCoupon.visibility = View.GONE
        }
    }

    /** Redraws the purchase options (membership offer and best-coupon label) after the page's data changed. */
    private fun refreshBuyButton() {
        updateMembershipButton()
        showCouponLabel()
    }

    /**
     * Shows the membership offer only when the course allows membership and the session has
     * memberships not hidden, available and promoted. The tap listener is set in every case and
     * opens the membership sheet.
     */
    private fun updateMembershipButton() {
        when {
            book!!.isAvailableForMembership && !mApp.sessionUtility.isMembershipHidden() && mApp.sessionUtility.isMembershipAvailable() && mApp.sessionUtility.isMembershipPromoted() -> binding.llMembership.visibility =
                View.VISIBLE
            else -> binding.llMembership.visibility = View.GONE
        }
        binding.llMembership.setOnClickListener { showMembershipSheet(this@CourseLandingPageActivity, it) }
    }

    /**
     * Shows the course's credit label only to learners who do not have the course, and only when
     * purchases are allowed, checkoutV2 is off and the label is non-empty.
     */
    private fun updateCreditLabel() {
        if (comingSoonText == null && mSessionUtility.isCoursePurchaseAllowed()) {
            if (!checkoutV2Enabled && book!!.courseCreditLabel != null && book!!.courseCreditLabel.isNotEmpty()) {
                binding.txtCreditLabel.text = book!!.courseCreditLabel
                binding.llCreditLabel.visibility = View.VISIBLE
            } else {
                binding.llCreditLabel.visibility = View.GONE
            }
        } else {
            binding.llCreditLabel.visibility = View.GONE
        }
    }

    /**
     * Resets ratingCount to 0 and swaps the summary and list for the rate prompt, with a title for
     * a package or a course.
     */
    private fun showRatingSection() {
        ratingCount = 0

        binding.beFirstToRateText.visibility = View.VISIBLE

        if (isPackage) {
            binding.rateCourseTitle.text =
                mApp.getLocalizedString(R.string.rate_this_package, "rate_this_package")
        } else {
            binding.rateCourseTitle.text =
                mApp.getLocalizedString(R.string.rate_course_label, "rate_course_label")
        }

        binding.rateCourseLayout.visibility = View.VISIBLE
        binding.ratingSummaryLayout.visibility = View.GONE
        binding.reviewsLayout.visibility = View.GONE
    }

    /**
     * Sets the validity line for a course without variants. A "days" type with validity "30" gives
     * validityPeriodLabel, "30", a space and daysLabel. A date type gives validTillLabel and the
     * date, and "course" gives fixed English text. An empty result for a "none" type becomes
     * lifetime access. This method makes the line visible only when purchases are allowed and
     * never hides it.
     */
    private fun updateValidityText() {
        val validityText = when {
            book!!.validity.isNotEmpty() && !book!!.validityType.equals(
                "date",
                ignoreCase = true
            ) && !book!!.validityType.equals("date,viewingHours", ignoreCase = true) -> {

                val prefix = when {
                    book!!.validityType.equals("viewingHours", ignoreCase = true) ->
                        viewingTimeLabel + book!!.validity + " " + hoursLabel

                    book!!.validityType.equals("days", ignoreCase = true) ->
                        validityPeriodLabel + book!!.validity + " " + daysLabel

                    book!!.validityType.equals("days,viewingHours", ignoreCase = true) ->
                        book!!.validity

                    book!!.validityType.equals("course", ignoreCase = true) ->
                        "Individual Course Validity"

                    else -> ""
                }
                prefix

            }

            book!!.validity.isNotEmpty() && (book!!.validityType.equals("date", ignoreCase = true) ||
                    book!!.validityType.equals("date,viewingHours", ignoreCase = true)) ->
                validTillLabel + book!!.validity

            else -> ""
        }

        val finalText = when {
            validityText.isNotEmpty() -> validityText
            book!!.validityType.equals("none", ignoreCase = true) ->
                mApp.getLocalizedString(R.string.lifetime_access, "lifetime_access")

            else -> ""
        }
        binding.validityLabel.text = finalText
        if (mSessionUtility.isCoursePurchaseAllowed()) binding.validityLabel.visibility = View.VISIBLE
    }

    /**
     * With wishlistSupport on, shows the heart filled or outlined according to inWishlist and
     * sends taps to toggleWishlist; otherwise it hides the heart.
     */
    private fun setupWishlistButton() {
        if (SessionUtility.getInstance(this).isOrgFeatureEnabled("wishlistSupport")) {
            binding.ivFav.visibility = View.VISIBLE
            if (inWishlist) binding.ivFav.setImageResource(R.drawable.ic_heart_white)
            else binding.ivFav.setImageResource(R.drawable.ic_heart)

            binding.ivFav.setOnClickListener {
                onWishlistClicked(this, it)
            }
        } else binding.ivFav.visibility = View.GONE
    }

    /**
     * Toggles the wishlist once requireLogin returns false. The icon, toast and inWishlist change
     * at once, and then WishlistTask sends the change; a failure flips them back. Only adding logs
     * the wishlist event, and for that book.price must be numeric.
     */
    private fun toggleWishlist() {


        val bookId = book!!.bookId
        val webUrlId = book!!.webUrlId

        if (!GenUtil.requireLogin(
                this, "STORE", mApp.getLocalizedString(
                    R.string.login_wishlist_alert,
                    "login_wishlist_alert"
                ), "course", bookId, webUrlId
            )
        ) {
            var value = ""
            if (inWishlist) {
                Toast.makeText(
                    this,
                    mApp.getLocalizedString(R.string.wishlist_removed_message, "wishlist_removed_message"),
                    Toast.LENGTH_SHORT
                )
                    .show()
                binding.ivFav.setImageResource(R.drawable.ic_heart)
                value = "false"
            } else {
                Toast.makeText(
                    this,
                    mApp.getLocalizedString(R.string.wishlist_success_message, "wishlist_success_message"),
                    Toast.LENGTH_SHORT
                )
                    .show()
                logAddToWishlistEvent(book!!.bookId, currencyCode, book!!.price.toDouble())
                binding.ivFav.setImageResource(R.drawable.ic_heart_white)
                value = "true"
            }

            inWishlist = !inWishlist
            invalidateOptionsMenu()
            // Sets a static flag on MyWishListActivity marking that the wishlist changed.
            MyWishListActivity.wishlistUpdated = true

            // Cancelling the previous request keeps its failure from rolling back the newer state,
            // since a cancelled AsyncTask skips onPostExecute.
            wishlistTask?.cancel(true)
            wishlistTask = WishlistTask().apply {
                // A failed request restores the previous wishlist state.
                onFailure = {
                    inWishlist = !inWishlist
                    binding.ivFav.setImageResource(if (inWishlist) R.drawable.ic_heart_white else R.drawable.ic_heart)
                    invalidateOptionsMenu()
                }
                executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    book!!.bookId,
                    value
                )
            }
        }
    }

    /**
     * Watches the first child of the content view for layout changes with
     * KeyboardVisibilityListener, which reports to keyboardListener, here this activity.
     */
    private fun addGlobalLayoutListener(keyboardListener: CourseActionListener) {

        val contentView = findViewById<View>(android.R.id.content)

        val rootView = (contentView as ViewGroup).getChildAt(0)

        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                rootView,
                keyboardListener
            )
        )

    }

    /**
     * Reads session settings and intent extras into fields and binds tabLayout, so binding must
     * exist first. country is set only when the session uses the default country code, and an
     * empty currency symbol falls back to the string resource.
     */
    private fun initFromIntent() {

        if (mSessionUtility.isDefaultCountryCodeUsed()) {
            country = mSessionUtility.countryCode
        }
        finishAfterPayment = intent.getBooleanExtra("IS_ACTION_PART_PAYMENT", false)
        isPurchaseFromAi = intent.getBooleanExtra("COURSE_PURCHASE_FROM_AI", false)
        selectedVariantId = intent.getStringExtra("INSTALLMENT_PAYMENT_PLAN_ID")
        checkoutV2Enabled =
            mSessionUtility.isOrgFeatureEnabled("checkoutV2")

        currencyCode = mSessionUtility.getCurrencyCode()
        currencySymbol = AppUtils.getCurrencySymbol(mSessionUtility.currencyCode)

        if (currencySymbol.isEmpty()) {
            currencySymbol = resources.getString(R.string.currency_symbol)
        }

        courseRatingsEnabled =
            mSessionUtility.isOrgFeatureEnabled("courseRatings")
        courseDiscussionsEnabled =
            mSessionUtility.isOrgFeatureEnabled("courseDiscussions")

        validTillLabel =
            mApp.getLocalizedString(R.string.validtill, "validtill") + " "
        viewingTimeLabel =
            mApp.getLocalizedString(R.string.viewing_time, "viewing_time") + " "
        validityPeriodLabel =
            mApp.getLocalizedString(R.string.validity_period, "validity_period") + " "
        hoursLabel =
            mApp.getLocalizedString(R.string.hours, "hours") + " "
        daysLabel =
            mApp.getLocalizedString(R.string.days, "days") + " "
        tabLayout = binding.stickyTabs
        // At a density of 2.0, these give 228 px and 326 px.
        collapsedHeightPx = GenUtil.dpToPx(this, 114F).toInt()
        expandedHeightPx = GenUtil.dpToPx(this, 163F).toInt()
    }

    /**
     * Sets the fixed section titles and button texts from the localized strings.
     */
    private fun applyTranslatedLabels() {

        binding.txtGetMembership.text =
            mApp.getLocalizedString(
                R.string.get_this_for_free_with_a_membership,
                "get_this_for_free_with_a_membership"
            )

        binding.descriptionTitle.text =
            mApp.getLocalizedString(R.string.description, "description")
        binding.txtLongDescriptionReadMore.text =
            mApp.getLocalizedString(R.string.read_more, "read_more")
        binding.overviewTitle.text =
            mApp.getLocalizedString(R.string.overview, "overview")

        binding.keyHighlightsTitle.text =
            mApp.getLocalizedString(R.string.key_highlights, "key_highlights")
        binding.whatYouWillLearnTitle.text =
            mApp.getLocalizedString(R.string.what_you_will_learn, "what_you_will_learn")

        binding.modulesTitle.text =
            mApp.getLocalizedString(R.string.modules, "modules")
        binding.certificationTitle.text =
            mApp.getLocalizedString(R.string.certification, "certification")

        binding.testimonialsTitle.text =
            mApp.getLocalizedString(R.string.testimonials, "testimonials")
        binding.faqsTitle.text =
            mApp.getLocalizedString(R.string.faqs, "faqs")

        binding.aboutCreatorTitle.text =
            mApp.getLocalizedString(R.string.about_creator_label, "about_creator_label")

        binding.etWriteAReview.hint =
            mApp.getLocalizedString(R.string.write_a_review_hint, "write_a_review_hint")
        binding.submitReviewButton.text =
            mApp.getLocalizedString(R.string.submit, "submit")
        binding.beFirstToRateText.text =
            mApp.getLocalizedString(R.string.be_the_first_one_to_rate, "be_the_first_one_to_rate")
        binding.btnViewMoreReviews.text =
            mApp.getLocalizedString(R.string.view_more, "view_more")

        binding.pickPlanTitle.text =
            mApp.getLocalizedString(R.string.pick_a_plan, "pick_a_plan")
        binding.txtTaxes.text =
            mApp.getLocalizedString(R.string.taxes, "taxes")
        binding.viewMorePlansButton.text =
            mApp.getLocalizedString(R.string.view_more, "view_more")
    }

    // Binds the course details to the views: descriptions, validity and pricing text,
    // the rating and the enrolled learners with their avatars.
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun bindCourseDetails() {
        binding.txtTitle.text = book?.title ?: ""
        when {
            // Only a non-empty short description is shown; otherwise both of its views are hidden.
            shortDescription?.isNotEmpty() == true -> {
                // With websiteV2, the short description is set as plain text. Without it, it is
                // rendered in the web view.
                if (websiteV2Enabled) {
                    binding.txtShortDescriptionPlain.text = shortDescription
                    binding.txtShortDescriptionPlain.visibility = View.VISIBLE
                    binding.txtShortDescription.visibility = View.GONE
                } else {
                    binding.txtShortDescriptionPlain.visibility = View.GONE
                    binding.txtShortDescription.visibility = View.VISIBLE
                    loadDescriptionIntoWebView(shortDescription, binding.txtShortDescription, false)
                }
            }

            else -> {
                binding.txtShortDescription.visibility = View.GONE
                binding.txtShortDescriptionPlain.visibility = View.GONE
            }
        }

        // With websiteV2, the full description goes to the web view and the author and
        // long-description block is hidden. Without it, the reverse.
        if (websiteV2Enabled){
            binding.txtAuthorName.visibility = View.GONE
            binding.txtLongDescription.visibility = View.GONE
            binding.lblLongDescription.visibility = View.GONE
            binding.txtLongDescriptionReadMore.visibility = View.GONE
            // isFaq true marks the main description: an empty one hides the overview section, and
            // a filled one adds the overview tab, which makes it the first tab.
            loadDescriptionIntoWebView(book?.description, binding.txtDescription, true)
        } else {
            binding.txtDescriptionLabel.visibility = View.GONE
            binding.txtDescription.visibility = View.GONE

            if (authorName?.isNotEmpty() == true) {
                binding.txtAuthorName.text = authorName
            }

            // Needs both the raw description and its extracted text; the text is shown collapsed
            // to 5 lines with a read-more link.
            if ((courseBannerUrl?.isNotEmpty() == true && bookId?.isNotEmpty() == true)) {
                binding.txtLongDescription.text = bookId
                setExpandableText(binding.txtLongDescription, 5, mApp.getLocalizedString(R.string.read_more_label, "read_more_label"), true)
                binding.txtLongDescription.visibility = View.VISIBLE
                binding.lblLongDescription.visibility = View.VISIBLE
                binding.txtLongDescriptionReadMore.visibility = View.GONE
                // The separate read-more view stays hidden, and its taps are consumed without
                // effect.
                binding.txtLongDescriptionReadMore.setOnClickListener {
                    ignoreClick(it)
                }
            } else {
                binding.txtLongDescription.visibility = View.GONE
                binding.lblLongDescription.visibility = View.GONE
                binding.txtLongDescriptionReadMore.visibility = View.GONE
            }
        }
        when {
            modulesCount > 0 -> {
                binding.txtModuleCount.text = mApp.getLocalizedFormattedString(R.string.modules_count, "modules_count", modulesCount)
                binding.txtModuleCount.visibility = View.VISIBLE
            }

            else -> binding.txtModuleCount.visibility = View.GONE
        }
        when {
            book?.displayLanguage?.isNotEmpty() == true -> {
                binding.txtLanguage.text = book?.displayLanguage
                binding.txtLanguage.visibility = View.VISIBLE
            }

            else -> binding.txtLanguage.visibility = View.GONE
        }

        when {
            book?.sampleCertificatePath?.isNotEmpty() == true -> {
                // isCertificate must be non-null here, since it is dereferenced with !!.
                if (book?.isCertificate!!) {
                    binding.txtCertificate.text = mApp.getLocalizedString(R.string.certificate_of_completion, "certificate_of_completion")
                    binding.txtCertificate.visibility = View.VISIBLE
                } else binding.txtCertificate.visibility = View.GONE
            }

            else -> binding.txtCertificate.visibility = View.GONE
        }

        val variants = book?.productVariants
        // Part-payment flows start checkout at once, and the price, rating and learner rows are
        // then left as they were.
        if (finishAfterPayment) {
            startCheckout()
            return
        }

        if (variants != null && variants.size > 0) {
            // With one variant, the validity of its first option is shown inline. FREE, ONE_TIME
            // and INSTALMENT describe the access period from book's validity type, and RECURRING
            // shows the price per period: symbol "$", price "9" and label "Every Month" give "$9/
            // Month".
            if (variants.size == 1) {
                val validityVariant: ValidityVariantOld = variants[0].validityVariants[0]
                var inlineValidity: String
                var isRecurring = false
                when {
                    validityVariant.pricingPlanType == "FREE" || validityVariant.pricingPlanType == "ONE_TIME" || validityVariant.pricingPlanType == "INSTALMENT" -> {
                        inlineValidity = when {
                            book!!.validityType.equals("date", true) || book!!.validityType.equals("date,viewingHours", true) -> {
                                validTillLabel + book!!.validity
                            }
                            book!!.validityType.equals("viewingHours", true) -> {
                                viewingTimeLabel + book!!.validity + " " + hoursLabel
                            }
                            book!!.validityType.equals("days", true) -> {
                                validityPeriodLabel + book!!.validity + " " + daysLabel
                            }
                            book!!.validityType.equals("days,viewingHours", true) -> {
                                book!!.validity
                            }
                            book!!.validityType.equals("course", true) -> {
                                "Individual Course Validity"
                            }
                            else -> ""
                        }
                    }

                    validityVariant.pricingPlanType == "RECURRING" -> {
                        inlineValidity = currencySymbol + validityVariant.price + validityVariant.label.replace("Every", "/")
                        isRecurring = true
                    }

                    else -> inlineValidity = ""
                }
                // An empty inline text for a "none" validity type becomes lifetime access.
                if (inlineValidity.isEmpty() && book!!.validityType.equals("none", true)) {
                    inlineValidity = mApp.getLocalizedString(R.string.lifetime_access, "lifetime_access")
                }
                binding.txtValidity.text = inlineValidity
                binding.txtValidity.visibility = View.VISIBLE
                binding.txtValidity.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_material_timer, 0, 0, 0)
                // Recurring plans use the variant selector; the other plans show the option's
                // prices.
                if (isRecurring) {
                    setupVariantSelection(ArrayList(variants), inlineValidity)
                } else {
                    updatePriceDisplay(validityVariant.price, validityVariant.priceWithoutTax, validityVariant.mrp, validityVariant.discount)
                }
            } else {
                // With several variants, a learner who has the course sees the status. Others see
                // "flexible pricing plans" and a select-plan button, and the plans block shows
                // only when the session enables flexible plans.
                if (book!!.isAvailableOnAndroid) {
                    if (comingSoonText != null) {
                        binding.txtComingSoon.text = comingSoonText
                        binding.txtPrice.visibility = View.INVISIBLE
                        binding.txtMrp.visibility = View.GONE
                        binding.txtDiscount.visibility = View.GONE
                        binding.btnPrimaryAction.visibility = View.GONE
                        binding.btnSecondaryAction.visibility = View.GONE
                        isAvailableOnAndroid = true
                    } else {
                        isAvailableOnAndroid = false
                        isDefaultVariant = false
                        binding.txtValidity.text = mApp.getLocalizedString(R.string.flexible_pricing_plans, "flexible_pricing_plans")
                        binding.txtValidity.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flexible_plan_icon ,0, 0, 0)
                        isAvailableOnAndroid = false
                        binding.priceLayout.visibility = View.GONE
                        if(mSessionUtility.isFlexiblePlanEnabled()) {
                            binding.plansLayout.visibility = View.VISIBLE
                        } else binding.plansLayout.visibility = View.GONE

                        if(variants.isNotEmpty() && finishAfterPayment) {
                            val variant = variants.firstOrNull { it.id.equals(selectedVariantId) }
                            variant?.let {
                                applyProductVariant(it)
                            }
                        }
                        else {
                            binding.btnSelectPlan.setOnClickListener {
                                showVariantSheet(ArrayList(variants))
                            }
                        }
                    }
                } else {
                    isAvailableOnAndroid = false
                    binding.plansLayout.visibility = View.GONE
                }
            }
        } else {
            // Without variants, a course with no pricing plan hides the purchase block; otherwise
            // book's own prices and validity are shown.
            if (!book!!.isPricingPlanAdded) {
                isAvailableOnAndroid = false
                binding.purchaseLayout.visibility = View.GONE
            } else {
                val priceWithoutTax = book!!.priceWithoutTax
                val price = book!!.price
                val mrp = book!!.mrp
                val discount = book!!.discount

                updatePriceDisplay(price, priceWithoutTax, mrp, discount)
                updateValidityText()
            }
        }

        // Reviews need both the course setting and the org feature.
        isReviewsVisible = isReviewsVisible && courseRatingsEnabled
        when {
            ratingJson != null && isReviewsVisible -> {
                // avgRating must exist, since getString throws otherwise; it is cut to three
                // characters, so "4.567" shows as "4.5".
                ratingText = ratingJson?.getString("avgRating").orEmpty()
                ratingText =
                    if (ratingText.length > 3) ratingText.substring(0, 3)
                    else ratingText
                ratingCount = ratingJson?.getInt("total") ?: 0
                // When the server total is 0 and hasUserReview is set, the review list size stands
                // in. In that case reviews must be non-null.
                if (ratingCount == 0 && hasUserReview) {
                    ratingCount = reviews!!.size
                }
                ratingCountText = ""
                if (ratingCount > 0) {
                    if (ratingCount > 10) {
                        // Above 10 ratings the compact count joins the label; 10 or fewer show
                        // only the average.
                        ratingCountText = GenUtil.formatCompactNumber(ratingCount.toFloat()).toString()
                        binding.txtRating.text = mApp.getLocalizedFormattedString(R.string.course_rating_label, "course_rating_label", ratingText, ratingCountText)
                    } else binding.txtRating.text = mApp.getLocalizedFormattedString(R.string.course_rating, "course_rating", ratingText)
                    binding.txtRating.visibility = View.VISIBLE
                } else binding.txtRating.visibility = View.GONE
            }

            // Without rating data but with the learner's review, the count is the review list
            // size, and the average is the learner's own rating, the first entry of the list.
            hasUserReview -> {
                ratingCount =  reviews!!.size
                ratingText = reviews?.get(0)?.rating.toString()
                binding.txtRating.text = mApp.getLocalizedFormattedString(R.string.course_rating, "course_rating", ratingText)
                binding.txtRating.visibility = View.VISIBLE
            }

            else -> binding.txtRating.visibility = View.GONE
        }
        // Copied so that getRatingCount and submitReview start from the count shown.
        totalRatings = ratingCount
        when {
            // Learners show only above 10 and when the course allows it, and totalCount must be
            // non-null. At most three avatars are loaded, each from an http URL as given or from a
            // built one, with the default avatar as placeholder.
            enrolledLearners != null && enrolledLearners!!.totalCount!! > 10 && showLearners2 -> {
                binding.txtLearnersCount.text = mApp.getLocalizedFormattedString(R.string.learners_enrolled, "learners_enrolled", enrolledLearners!!.totalCount)
                val loopSize = enrolledLearners!!.users?.size ?: 0
                for (i in 0 until loopSize) {
                    val url = enrolledLearners!!.users?.get(i)?.url.let {
                        if (it != null && it.startsWith("http")) it
                        else ImagePickerUtils.buildImageUrl(it)
                    }
                    if (i == 0) {
                        ImagePickerUtils.loadImage(binding.profilePic1, url, R.drawable.avatar)
                    } else if (i == 1) {
                        ImagePickerUtils.loadImage(binding.profilePic2, url, R.drawable.avatar)
                    } else if (i == 2) {
                        ImagePickerUtils.loadImage(binding.profilePic3, url, R.drawable.avatar)
                    } else break
                }
                binding.llLearnerCount.visibility = View.VISIBLE
            }
            else -> binding.llLearnerCount.visibility = View.GONE
        }
    }

    /**
     * Wires the back, close, share, pull-to-refresh and buy taps, and registers the keyboard
     * listener.
     */
    private fun setupClickListeners() {
        binding.back.setOnClickListener { onBackClicked() }

        binding.back2.setOnClickListener { onCloseClicked() }

        binding.swipeRefreshLayout.setOnRefreshListener { reloadTabs() }

        binding.ivShare.setOnSafeClickListener {
            onShareClicked()
        }

        binding.shareIcon2.setOnSafeClickListener {
            onShareClicked()
        }

        binding.buyNowTv.setOnClickListener { onBuyNowClicked() }

        addGlobalLayoutListener(this)
    }

    /**
     * The sticky tabs are used only with more than 4 tabs, and then scrolling drives
     * onStickyScroll. With 4 or fewer, the tab card and sticky header are hidden and no scroll
     * listener is set.
     */
    private fun setupTabScrolling() {
        if (tabLayout.tabCount > 4) {
            binding.parentNestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
               onStickyScroll(view, scrollX, scrollY, oldScrollX, oldScrollY)
            })
        } else {
            binding.tabsCardView.visibility = View.GONE
            binding.stickyHeader.visibility = View.GONE
        }
    }

    /**
     * Clears the tabs and detaches the tab listener before reloading, so the rebuilt page adds
     * each tab once and does not scroll while the tabs are re-added. The reload reuses courseUrl,
     * which must be set.
     */
    private fun reloadTabs() {
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
            tabLayout.removeOnTabSelectedListener(tabSelectionListener)
        }
        fetchReferralData(courseUrl!!)
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    /**
     * Wraps the first case-sensitive occurrence of expandText in s in a link span and returns the
     * result; without an occurrence the text comes back unchanged. With expanded true, the link
     * opens the description screen for a result. Otherwise it restores the full text saved in
     * tv.tag and sets up collapsing again with i lines.
     */
    fun linkifyText(
        s: Spanned,
        tv: TextView,
        i: Int, expandText: String,
        expanded: Boolean
    ): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder(s)
        val inputText = s.toString()
        if (inputText.contains(expandText)) {
            stringBuilder.setSpan(
                object : ActivityLinkSpan(this, false) {
                    override fun onClick(view: View) {
                        if (expanded) {
                            val intent = Intent(
                                this@CourseLandingPageActivity,
                                StoreBookDescriptionDetailActivity::class.java
                            )
                            // The result of this screen comes back to onActivityResult under
                            // request code 2, which replays a tap on buyNowTv when the screen
                            // reports that its button was clicked.
                            intent.putExtra("BUY_BTN_TEXT", binding.buyNowTv.text.toString())
                            intent.putExtra("IS_SINGLE_PRICE", isFirstLoad(this@CourseLandingPageActivity))
                            intent.putExtra("BOOK_TITLE", getBookEntity(this@CourseLandingPageActivity)?.title)
                            intent.putExtra("BOOK_DESCRIPTION", getDescription(this@CourseLandingPageActivity))
                            intent.putExtra("DEEP_LINK", getAppDeepLink(this@CourseLandingPageActivity))
                            intent.putExtra("COURSE_WEB_URL", getBookEntity(this@CourseLandingPageActivity)!!.webUrlId)
                            if (!getHowToUse(this@CourseLandingPageActivity).isNullOrEmpty()) {
                                intent.putExtra("HOW_TO_USE", getHowToUse(this@CourseLandingPageActivity));
                            }
                            startActivityForResult(intent, 2)
                        } else {
                            // Reassigning the layout params requests a new layout for the view.
                            tv.layoutParams = tv.layoutParams
                            // tv.tag holds the uncut text that setExpandableText saved.
                            tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                            tv.invalidate()
                            setExpandableText(tv, i, mApp.getLocalizedString(R.string.read_more_label, "read_more_label"), true)
                        }
                    }
                },
                inputText.indexOf(expandText, 0, false),
                inputText.indexOf(expandText, 0,
                    false) + expandText.length, 0
            )
        }
        return stringBuilder
    }

    /**
     * For a learner without the course, checkoutV2 goes to checkout, and otherwise the first
     * product variant goes to applyProductVariant; with no variants nothing happens. For a learner
     * with the course, the profile checks may redirect first, and then a package opens its course
     * list and a course opens its table of contents.
     */
    private fun onBuyNowClicked() {
        if (comingSoonText == null) {
            if (checkoutV2Enabled) {
                checkout()
            } else if ((book?.productVariants != null) && !book?.productVariants.isNullOrEmpty()) {
                if (book?.productVariants?.get(0) != null) {
                    applyProductVariant(book?.productVariants?.get(0)!!)
                }
            }
        } else {
            if (redirectIfProfileIncomplete()) return
            if (isPackage) {
                val intent = Intent(this, MyPackageCoursesActivity::class.java)
                intent.putExtra("PACKAGE_ID", book!!.bookId)
                intent.putExtra("PACKAGE_TITLE", book!!.getTitle())
                startActivity(intent)
            } else {
                openCourseToc(null)
            }
        }
    }

    /**
     * Opens the entity as a course or book through BookPurchaseUtils.
     */
    private fun openBookOrCourse(isCourse: Boolean = true, entity: BookEntity?) {
        BookPurchaseUtils.openBook(
            entity,
            this,
            isCourse
        )
    }

    private fun onCloseClicked() {
        onBackPressed()
    }

    private fun showVariantsSection() {
        // The variants section is shown only for part-payment flows; nothing here hides it.
        if (finishAfterPayment) {
            binding.variantsSection.visibility = View.VISIBLE
        }
    }

    /**
     * Callers pass price, price without tax, list price and discount in that order, so mrp holds
     * the price without tax, publicPrice the list price and actualPrice the discount. A price or
     * list price of "0" shows get-for-free. Otherwise, with prices visible, the tax-free price
     * leads when present: price "1180", tax-free price "1000", list price "1500" and discount "20"
     * show "$1000" with "$1500" struck through. A zero discount replaces the struck price with the
     * grey taxes note. Hidden prices hide the buy button too.
     */
    private fun updatePriceDisplay(
        price: String?,
        mrp: String?,
        publicPrice: String?,
        actualPrice: String
    ) {
        if (price == "0" || publicPrice == "0") {
            binding.buyNowTv.text = mApp.getLocalizedString(R.string.get_for_free, "get_for_free")
            binding.priceTv.visibility = View.INVISIBLE
            binding.originalPriceTv.visibility = View.GONE
        } else {
            if (mSessionUtility.isPriceVisible()) {
                if (mrp != null) {
                    binding.priceTv.visibility = View.VISIBLE
                    if (actualPrice.toDouble() > 0.0) {
                        binding.priceTv.text = currencySymbol + mrp
                        binding.discountTv.visibility = View.VISIBLE
                        binding.originalPriceTv.text = currencySymbol + publicPrice
                        binding.originalPriceTv.visibility = View.VISIBLE
                        binding.originalPriceTv.paintFlags =
                            binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.discountTv.visibility = View.GONE
                        binding.originalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                        binding.originalPriceTv.setTextColor(Color.parseColor("#878C90"));
                        binding.priceTv.text = currencySymbol + mrp
                        binding.originalPriceTv.text = mApp.getLocalizedString(R.string.taxes, "taxes")
                        binding.originalPriceTv.visibility = View.VISIBLE
                    }
                } else {
                    binding.priceTv.text = currencySymbol + price
                    binding.priceTv.visibility = View.VISIBLE
                    if (actualPrice.toDouble() > 0.0) {
                        binding.originalPriceTv.text = currencySymbol + publicPrice
                        binding.originalPriceTv.visibility = View.VISIBLE
                        binding.originalPriceTv.paintFlags =
                            binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.originalPriceTv.visibility = View.GONE
                    }
                }
            } else {
                binding.priceTv.visibility = View.GONE
                binding.discountTv.visibility = View.GONE
                binding.originalPriceTv.visibility = View.GONE
                binding.buyNowTv.visibility = View.GONE
            }

            // The buy text is set even when the button was hidden above.
            binding.buyNowTv.text = mApp.getLocalizedString(R.string.buy_now, "buy_now")
        }

        // This step sets isAvailableOnAndroid from book and, for a learner with the course, swaps
        // the price for the status text.
        if (hasSampleSections) {
            if (book!!.isAvailableOnAndroid) {
                isAvailableOnAndroid = true
                showCouponLabel()
            } else {
                isAvailableOnAndroid = false
            }
        } else {
            if (book!!.isAvailableOnAndroid) {
                if (comingSoonText != null) {
                    binding.buyNowTv.text = comingSoonText
                    binding.priceTv.visibility = View.INVISIBLE
                    binding.discountTv.visibility = View.GONE
                    binding.originalPriceTv.visibility = View.GONE
                    binding.couponLabelTv.visibility = View.GONE
                } else {
                    showCouponLabel()
                }
                isAvailableOnAndroid = true
            } else {
                isAvailableOnAndroid = false
            }
        }
    }

    /**
     * Requests the best coupon for this course in the session currency, which must be set, and in
     * the country when one is set. Success stores the promo banner, and both outcomes build the
     * page.
     */
    private fun fetchBestCoupon(
        courseId: String
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["courseId"] = courseId
        params["currencyCode"] = currencyCode!!
        if (!country.isNullOrEmpty()) {
            params["country"] = country!!
        }
        ReaderApiClient
            .fetchBestCoupon(params, object : ReaderApiClient.BestCouponCallback {
                override fun onSuccess(bestCoupon: String) {
                    onBestCouponLoaded(this@CourseLandingPageActivity, JSONObject(bestCoupon))
                    setupViews()
                }

                override fun onError(error: ErrorInfo?) {
                    setupViews()
                }
            })
    }

    /**
     * Prepares the variant selector for a recurring plan. A learner who has the course sees the
     * status instead, and the method stops. Otherwise the selector shows only when prices are
     * visible. With finishAfterPayment, the variant matching selectedVariantId is applied at once
     * and no tap is wired; otherwise a tap opens the plan sheet.
     */
    private fun setupVariantSelection(
        variants: ArrayList<ProductVariantOld>?,
        productTitle: String
    ) {
        if (book!!.isAvailableOnAndroid) {
            if (comingSoonText != null) {
                binding.buyNowTv.text = comingSoonText
                binding.priceTv.visibility = View.INVISIBLE
                binding.discountTv.visibility = View.GONE
                binding.originalPriceTv.visibility = View.GONE
                binding.couponLabelTv.visibility = View.GONE
                isAvailableOnAndroid = true
                return
            } else {
                isDefaultVariant = false
                isAvailableOnAndroid = false
            }
            binding.variantDropdownIv.visibility = View.GONE

            if (mSessionUtility.isPriceVisible()) {
                binding.variantContainer.visibility = View.VISIBLE
            } else {
                binding.variantContainer.visibility = View.GONE
            }

            // Preselect the requested variant instead of letting the user pick one
            if (!variants.isNullOrEmpty() && finishAfterPayment) {
                val selectedVariant = variants.firstOrNull {
                    it.id.equals(selectedVariantId)
                }

                if (selectedVariant != null) {
                    applyProductVariant(selectedVariant)
                }
                return
            }

            binding.variantSelector.setOnClickListener { variants?.let { showVariantSheet(it) } }
        }
    }

    fun isWebsiteV2(): Boolean {
        return websiteV2Enabled
    }

    fun setWebsiteV2(value: Boolean) {
        websiteV2Enabled = value
    }

    // Shows the sticky header once the title scrolls away and selects the tab of the visible section.
    private fun onStickyScroll(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // When setCourseFree has marked the course free, scrolling neither shows the header nor
        // changes the tab.
        if (isCourseFree)
            return
        // Shows the header only after scrolling expandedHeightPx past the title's top, but hides
        // it only above the title's top. The gap between keeps it from flickering.
        // isStickyHeaderShown records whether it is currently shown.
        if (scrollY > binding.txtTitle.top + expandedHeightPx) {
            if (!isStickyHeaderShown) {
                isStickyHeaderShown = true
                binding.flBackShare.apply { fadeVisibility(this, true) }
                binding.stickyTabs.apply { fadeVisibility(this, true) }
                binding.inactiveTabIndicator.visibility = View.VISIBLE
            }
        }

        if (scrollY < binding.txtTitle.top) {
            if (isStickyHeaderShown) {
                isStickyHeaderShown = false
                binding.flBackShare.apply { fadeVisibility(this, false) }
                binding.stickyTabs.apply { fadeVisibility(this, false) }
                binding.inactiveTabIndicator.visibility = View.GONE
            }
        }

        // Each section owns a band from its label top minus collapsedHeightPx to its end minus
        // expandedHeightPx. The first band that contains scrollY selects its tab, and outside all
        // bands the tab stays as it is. A label at 1000 px and a card ending at 1800 px, with 228
        // and 326 px, give the band from 772 to 1474.
        if (scrollY > binding.txtOverviewLabel.top - collapsedHeightPx && scrollY < binding.txtDescription.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.overview, "overview"))
        } else if (scrollY > binding.highlightsLabel.top - collapsedHeightPx && scrollY < binding.llKeyHighlights.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.key_highlights, "key_highlights"))
        } else if (scrollY > binding.outcomeLabel.top - collapsedHeightPx && scrollY < binding.llOutcomes.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.outcome_label, "outcome_label"))
        } else if (hasIncludedCourses && (scrollY > binding.txtModulesLabel.top - collapsedHeightPx && scrollY < binding.rvPackageCourses.bottom - expandedHeightPx)) {
            selectTabByTitle(mApp.getLocalizedString(R.string.courses_included, "courses_included"))
        } else if (!hasIncludedCourses && (scrollY > binding.txtModulesLabel.top - collapsedHeightPx && scrollY < binding.modulesCard.bottom - expandedHeightPx)) {
            selectTabByTitle(mApp.getLocalizedString(R.string.modules, "modules"))
        } else if (scrollY > binding.txtCertificationLabel.top - collapsedHeightPx && scrollY < binding.certificateCard.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.certification, "certification"))
        } else if (scrollY > binding.testimonialLabel.top - collapsedHeightPx && scrollY < binding.testimonialSlider.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.testimonials, "testimonials"))
        } else if (scrollY > binding.txtFaqsLabel.top - collapsedHeightPx && scrollY < binding.faqsCard.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.faqs, "faqs"))
        } else if (scrollY > binding.aboutCreatorLabel.top - collapsedHeightPx && scrollY < binding.txtCreatorLongDescription.bottom - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.about_creator_label, "about_creator_label"))
        } else if (scrollY > binding.llRatingsHeader.top - collapsedHeightPx && scrollY < binding.emptyView.top - expandedHeightPx) {
            selectTabByTitle(mApp.getLocalizedString(R.string.rating_review_label, "rating_review_label"))
        }
    }

    /**
     * Loads the first page of reviews. On the first load (showFirstViewForPrice true) it continues
     * building the page: when both promo features are on and shareLink is null the best coupon is
     * fetched first, and otherwise setupViews runs. Later loads only refresh the list, the ratings
     * card and the buy options. An error shows a toast, and on the first load the page is then not
     * built.
     */
    private fun loadCourseReviews(courseId: String, showFirstViewForPrice: Boolean) {
        ReaderApiClient
            .fetchCourseReviews("4", "0", courseId, object : ReaderApiClient.CourseReviewsCallback {
                override fun onSuccess(courseReviews: String) {
                    val res = JSONObject(courseReviews)

                    onReviewsLoaded(this@CourseLandingPageActivity, res)
                    if (showFirstViewForPrice) {
                        if (mSessionUtility.isOrgFeatureEnabled("promoCodeSupport") &&
                            mSessionUtility.isOrgFeatureEnabled("promoCodeBanner") && shareLink == null
                        ) {
                            // If book or its bookId is null, the callback returns here and
                            // setupViews is not reached.
                            fetchBestCoupon(book?.bookId ?: return)
                        } else
                        setupViews()
                    } else {
                        tocAdapter?.refresh()
                        binding.rvRatings.visibility = View.VISIBLE
                        if (hasUserReview) {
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
                        mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    /**
     * Shows the ratings card again and clears hasUserReview; with an empty review list it shows
     * the rate prompt instead.
     */
    fun showContent() {
        binding.ratingsCard.visibility = View.VISIBLE
        hasUserReview = false
        if (tocAdapter?.itemCount == 0) {
            showRatingSection()
        }
    }

    /**
     * Opens the course contents for a learner who has the course; a non-empty label is passed as
     * OPEN_ITEM.
     */
    fun openCourseToc(selectedHeaderLabel: String?) {
        val i = Intent(
            this@CourseLandingPageActivity,
            CourseTocActivity2::class.java
        )
        i.putExtra("IS_DOWNLOADED", false)
        i.putExtra("TITLE", book?.title)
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

    /**
     * Collapses tv to maxLine lines with an expand link once it is laid out. The first call saves
     * the full text in tv.tag and later calls keep it, so collapsing again starts from the full
     * text. Each call adds a new layout listener.
     */
    fun setExpandableText(
        tv: TextView, maxLine: Int, expandText: String, viewMore: Boolean
    ) {
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            ExpandTextListener(tv, maxLine, expandText, this, viewMore)
        )
    }

    /**
     * Called by the keyboard listener; hides the bottom bar while hidden is true and shows it
     * otherwise.
     */
    override fun setBottomSectionHidden(hidden: Boolean) {
        if (hidden) binding.bottomSection.visibility =
            View.GONE else binding.bottomSection.visibility = View.VISIBLE
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Request code 2 is the description screen opened from linkifyText; when it reports
     * IS_BUTTON_CLICKED as true, the buy button is tapped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (data!=null){
                if (data.hasExtra("IS_BUTTON_CLICKED")){
                    if (data?.getBooleanExtra("IS_BUTTON_CLICKED", false) == true){
                        binding.buyNowTv.performClick()
                    }
                }
            }
        }
    }

    /**
     * Logs the back tap. When this is the last activity, the home screen is started first, so
     * going back lands there.
     */
    override fun onBackPressed() {
        AmplitudeUtils.logBackTapped("course_landing_page")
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

    /**
     * The order matters: binding before initFromIntent, which binds tabLayout; onNewIntent before
     * fetchReferralData, which needs courseUrl; and websiteV2Enabled before any response is
     * parsed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScreenshotSecurity()
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        binding = CourseLandingPageBinding.inflate(layoutInflater)
        val rootView: View = binding.rlMain
        setupEdgeToEdgeInsetPadding(rootView, false)
        setContentView(binding.root)
        // websiteV2Enabled holds the websiteV2 UI flag, defaulting to false. isWebsiteV2 and setWebsiteV2
        // read and write it.
        websiteV2Enabled = mSessionUtility.getNestedBoolean("UIConfig", "websiteV2", false)
        isPrimaryFieldPhone = mSessionUtility
            .getOrgString("primaryFieldPhone").equals("true", ignoreCase = true)
        initFromIntent()
        // Parses the launch intent through the same code as later intents.
        onNewIntent(intent)
        setupClickListeners()
        fetchReferralData(courseUrl!!)
        applyTranslatedLabels()
        showVariantsSection()
    }

    /**
     * Takes the course URL from COURSE_WEB_URL, or else from the last path segment of the intent
     * data, where a query may carry affCode: the segment "my-course?affCode=X1&ref=y" gives
     * courseUrl "my-course" and affiliateCode "X1". A trailing "#part" is then cut off. Either the
     * extra or the data must supply a URL, since courseUrl is dereferenced with !!. A later intent
     * changes only these fields; no reload starts here.
     */
    override fun onNewIntent(intent: Intent) {

        if (intent.hasExtra("COURSE_WEB_URL")) {
            courseUrl = intent.getStringExtra("COURSE_WEB_URL")
            // Only the presence of the extra counts; parseCourseResponse sets isPackage again from
            // the course data.
            if (intent.hasExtra("IS_PACKAGE_COURSE")) {
                isPackage = true
            }
        } else {
            // Deep link: the last path segment holds the course URL and an optional query
            val dataString = intent.dataString
            val path = if (!dataString.isNullOrEmpty()) dataString.substringAfterLast("/") else null

            if (!path.isNullOrEmpty() && path.contains("?")) {
                val parts = path.split("?", limit = 2)

                courseUrl = parts[0]

                // Split the query parameters
                val query = parts.getOrNull(1)?.split("&")
                val affParam = query?.firstOrNull { it.startsWith("affCode=") }?.split("=", limit = 2)

                affiliateCode = affParam?.getOrNull(1)
            } else {
                courseUrl = path
            }
        }

        if (courseUrl!!.contains("#")) {
            courseUrl = courseUrl!!.split("#")[0]
        }

        super.onNewIntent(intent)
    }

    /**
     * GenUtil.isEnabled is a shared static flag. It is consumed once here to reload the reviews
     * list without rebuilding the page, which needs book loaded.
     */
    override fun onResume() {
        super.onResume()

        if (GenUtil.isEnabled) {
            GenUtil.isEnabled = false
            loadCourseReviews(book!!.bookId, false)
        }
    }

    /**
     * The companion's helpers take the activity as an argument and reach its private members.
     */
    companion object {
        /**
         * Gives the creator photo a height derived from its width through GenUtil.scaleCompact.
         */
        private fun adjustImageHeight(courseLandingPageActivity: CourseLandingPageActivity) {
            val width = courseLandingPageActivity.binding.imgAboutCreator.width
            val dynamicHeight = GenUtil.scaleCompact(width.toFloat())
            val params = courseLandingPageActivity.binding.imgAboutCreator.layoutParams
            params.height = dynamicHeight
        }


        /**
         * Opens the full reviews screen with the course ids, the deep link and the header label
         * built in showReviews.
         */
        private fun openReviewDetail(
            activity: CourseLandingPageActivity,
            ratingLabel: String?,
            view: View
        ) {


            val intent = Intent(activity, ReviewDetailActivity::class.java)
            intent.putExtra("IS_NEW_UI", true)
            intent.putExtra("COURSE_ID", activity.book!!.bookId)
            intent.putExtra("DEEP_LINK", activity.deepLink)
            intent.putExtra("COURSE_WEB_URL", activity.book!!.webUrlId)
            intent.putExtra("RATING_LABEL", ratingLabel)
            intent.putExtra("IS_MY_REVIEW", activity.isMyReview)
            activity.startActivity(intent)

        }

        /**
         * Reads the bar 200 ms after the tap, through updateRatingButton.
         */
        private fun scheduleRatingUpdate(activity: CourseLandingPageActivity, ratingBar: View) {
            Handler().postDelayed({ updateRatingButton(activity) }, 200)
        }

        /**
         * For a rating above 0 the submit button is enabled in the primary colour; otherwise it is
         * disabled in neutral grey.
         */
        private fun updateRatingButton(activity: CourseLandingPageActivity) {
            val ratingBar = activity.binding.addUserRatingBar
            val rating = ratingBar.rating
            if (rating > 0) {
                activity.binding.submitReviewButton.isEnabled = true
                activity.binding.submitReviewButton.setTextColor(
                    activity.resources.getColor(
                        R.color.colorPrimary
                    )
                )
            } else {
                activity.binding.submitReviewButton.isEnabled = false
                activity.binding.submitReviewButton.setTextColor(
                    activity.resources.getColor(
                        R.color.colorNeutral80
                    )
                )
            }
        }

        /**
         * Posting needs a login and non-empty text; each failure shows its own toast and sends
         * nothing.
         */
        private fun onSubmitReviewClick(activity: CourseLandingPageActivity, view: View) {
            if (activity.mSessionUtility.isLoggedIn()) {
                val reviewText = activity.binding.etWriteAReview.text.toString()
                if (reviewText.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.mApp.getLocalizedString(
                            R.string.please_add_a_review,
                            "please_add_a_review"
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                activity.submitReview(reviewText, activity.binding.addUserRatingBar.rating)
            } else {
                Toast.makeText(
                    activity,
                    activity.mApp.getLocalizedString(
                        R.string.post_comment_login_alert,
                        "post_comment_login_alert"
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        fun getCoursePreview(activity: CourseLandingPageActivity): String? = activity.coursePreview

        /**
         * Reads totalRatings, not ratingCount; the two can differ after showRatingSection resets
         * ratingCount.
         */
        fun getRatingCount(activity: CourseLandingPageActivity): Int = activity.totalRatings

        fun setRatingCount(activity: CourseLandingPageActivity, count: Int) {
            activity.totalRatings = count
        }

        // The average rating shown in the header, as setRatingText stores it.
        fun getRatingText(activity: CourseLandingPageActivity): String = activity.ratingText

        // The compact rating count, as setRatingCountText stores it.
        fun getRatingCountText(activity: CourseLandingPageActivity): String = activity.ratingCountText

        fun getBookEntity(activity: CourseLandingPageActivity): BookEntity? = activity.book

        /**
         * Returns daysLabel, which linkifyText passes as BOOK_DESCRIPTION.
         */
        fun getDescription(activity: CourseLandingPageActivity): String? = activity.daysLabel

        fun getAppDeepLink(activity: CourseLandingPageActivity): String? = activity.deepLink

        // parseCourseResponse keeps the course's "how to use" text in howToUseText.
        fun getHowToUse(activity: CourseLandingPageActivity): String? = activity.howToUseText

        fun isTabChangePending(activity: CourseLandingPageActivity): Boolean = activity.isTabChangePending

        fun hasUserReview(activity: CourseLandingPageActivity): Boolean = activity.hasUserReview

        fun isFirstLoad(activity: CourseLandingPageActivity): Boolean = activity.isFirstLoad

        fun fetchCourseDescription(activity: CourseLandingPageActivity, title: String) {
            activity.fetchCourseDescription(title)
        }

        // Makes the spacer below the review list as tall as the list plus a 20dp margin
        private fun resizeReviewList(activity: CourseLandingPageActivity) {
            val h = activity.binding.reviewsLayout.height
            val p = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h + GenUtil.dpToPx(activity, 20.0f).toInt())
            activity.binding.reviewsSpacer.layoutParams = p
        }



        /**
         * Each helper below forwards to a member of the given activity. onCourseLoaded calls
         * parseCourseResponse, onReviewsLoaded calls parseReviews, setCourseFree sets
         * isCourseFree, setRatingCountText sets ratingCountText, setRatingText sets ratingText,
         * and setHasUserReview sets hasUserReview.
         */
        fun onBestCouponLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parsePromoBanner(response)
        }

        /**
         * Opens the membership sheet tagged with this page and logs the membership view for
         * analytics.
         */
        private fun showMembershipSheet(landingPage: CourseLandingPageActivity, view: View) {
            val parentTag = "course_landing_page"
            val sheet = MembershipBottomSheetFragment.newInstance(parentTag)
            sheet.show(landingPage.supportFragmentManager, "membership_sheet_tag")
            AmplitudeUtils.logMembershipDetails(parentTag)
        }

        fun onCourseLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parseCourseResponse(response)
        }

        fun onReviewsLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parseReviews(response)
        }

        fun setRatingText(landingPage: CourseLandingPageActivity, text: String) {
            landingPage.ratingText = text
        }

        /**
         * Wishlist taps go straight to toggleWishlist; the view is not used.
         */
        private fun onWishlistClicked(landingPage: CourseLandingPageActivity, view: View) {
            landingPage.toggleWishlist()
        }

        fun setCourseFree(landingPage: CourseLandingPageActivity, isFree: Boolean) {
            landingPage.isCourseFree = isFree
        }

        fun setRatingCountText(landingPage: CourseLandingPageActivity, text: String) {
            landingPage.ratingCountText = text
        }

        fun setHasUserReview(landingPage: CourseLandingPageActivity, hasUserReview: Boolean) {
            landingPage.hasUserReview = hasUserReview
        }

    }
}
