package com.galridex.reader.activity

import android.app.Activity
import android.os.AsyncTask
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.SessionUtility
import app.video.CourseActionListener
import org.json.JSONObject
import java.io.IOException

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private var courseId: String? = null
    private var courseName: String? = null
    private var courseCode: String? = null
    private var courseDescription: String? = null
    private var ratingCount = 0
    private lateinit var tabLayout: TabLayout
    private var checkoutV2Enabled = false
    private var isCourseFree = false
    private var book: BookEntity? = null
    private var inWishlist = false
    private var country: String? = null
    private var currencyCode: String? = null
    private var finishAfterPayment = false
    private var isPackage = false
    private var selectedVariantId: String? = null
    private var hasFeatures = false
    private var isEnrolled = false
    private var courseDiscussionsEnabled = false
    private var isDataLoaded = false
    private var comingSoonText: String? = null
    private var countryCode: String? = null

    private var currencySymbol: String = ""
    private var courseRatingsEnabled = true
    private var courseTitle: String = ""
    private var ratingText: String = ""
    private var ratingCountText: String = ""
    private var expandedHeightPx = 430
    private var collapsedHeightPx = 300


    private fun updateCreditLabel() {
        // The credit label appears only when there is no coming-soon text, purchase is allowed,
        // checkout v2 is off and the label is non-empty.
        if (comingSoonText == null && mSessionUtility.isCoursePurchaseAllowed()) {
            if (!checkoutV2Enabled && book!!.courseCreditLabel != null && book!!.courseCreditLabel.isNotEmpty()) {
                binding.creditLabelText.text = book!!.courseCreditLabel
                binding.creditLabelLayout.visibility = View.VISIBLE
            } else {
                binding.creditLabelLayout.visibility = View.GONE
            }
        } else {
            binding.creditLabelLayout.visibility = View.GONE
        }
    }

    private fun showRatingSection() {
        // Resets ratingCount to 0 and swaps the summary and reviews for the rate prompt.
        ratingCount = 0

        binding.beFirstToRateText.visibility = View.VISIBLE

        if (isPackage) {
            binding.rateCourseTitle.text =
                mApp.getSpString(R.string.rate_this_package, "rate_this_package")
        } else {
            binding.rateCourseTitle.text =
                mApp.getSpString(R.string.rate_course_label, "rate_course_label")
        }

        binding.rateCourseLayout.visibility = View.VISIBLE
        binding.ratingSummaryLayout.visibility = View.GONE
        binding.reviewsLayout.visibility = View.GONE
    }

    private fun updateValidityText() {
        val validityText = when {
            // Types "date" and "date,viewingHours" are excluded here and handled by the next
            // branch, so each validity type takes exactly one path.
            book!!.validity.isNotEmpty() && !book!!.validityType.equals(
                "date",
                ignoreCase = true
            ) && !book!!.validityType.equals("date,viewingHours", ignoreCase = true) -> {

                // An unrecognised validityType with a non-empty validity yields "", which then
                // falls through to the "none" check below.
                val prefix = when {
                    book!!.validityType.equals("viewingHours", ignoreCase = true) ->
                        courseId + book!!.validity + " " + courseCode

                    book!!.validityType.equals("days", ignoreCase = true) ->
                        courseName + book!!.validity + " " + courseDescription

                    book!!.validityType.equals("days,viewingHours", ignoreCase = true) ->
                        book!!.validity

                    book!!.validityType.equals("course", ignoreCase = true) ->
                        "Individual Course Validity"

                    else -> ""
                }
                prefix

            }

            // For date types, the text is the validtill label and a space followed by the raw
            // validity, e.g. label + " " + "31/12".
            book!!.validity.isNotEmpty() && (book!!.validityType.equals("date", ignoreCase = true) ||
                    book!!.validityType.equals("date,viewingHours", ignoreCase = true)) ->
                countryCode + book!!.validity

            else -> ""
        }

        val finalText = when {
            validityText.isNotEmpty() -> validityText
            // Lifetime access is shown only when no validity text was built and the type is
            // "none".
            book!!.validityType.equals("none", ignoreCase = true) ->
                mApp.getSpString(R.string.lifetime_access, "lifetime_access")

            else -> ""
        }
        binding.validityLabel.text = finalText
        // This only ever makes the label visible; when purchase is not allowed, the visibility it
        // already had is left unchanged.
        if (mSessionUtility.isCoursePurchaseAllowed()) binding.validityLabel.visibility = View.VISIBLE
    }


    // Clickable span drawn in the primary colour, optionally underlined.
    open class ActivityLinkSpan(val activity: Activity, private var underlined: Boolean) :
        ClickableSpan() {
        /**
         * Does nothing on click; subclasses supply the behaviour.
         */
        override fun onClick(widget: View) {}

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underlined
            ds.color = ContextCompat.getColor(activity, R.color.colorPrimary)
        }

    }

    private fun setupWishlistButton() {
        // The button is visible only when the wishlistSupport org feature is on.
        if (SessionUtility.getInstance(this).isOrgFeatureEnabled("wishlistSupport")) {
            binding.wishlistButton.visibility = View.VISIBLE
            if (inWishlist) binding.wishlistButton.setImageResource(R.drawable.ic_heart_white)
            else binding.wishlistButton.setImageResource(R.drawable.ic_heart)

            binding.wishlistButton.setOnClickListener {
                onWishlistClicked(this, it)
            }
        } else binding.wishlistButton.visibility = View.GONE
    }


    private var wishlistTask: WishlistTask? = null

    // Params: book id, then "true" to add to or "false" to remove from the wishlist.
    class WishlistTask : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Needs at least two params. Returns null on success and "false" on IllegalStateException
         * or IOException; other exceptions propagate.
         */
        override fun doInBackground(vararg strings: String): String? {

            val params: MutableMap<String, String> = HashMap()
            try {

                // Any value other than exactly "true" removes.
                if (strings[1] == "true") {

                    ApiClient.request("wishlist/" + strings[0] + "/add", params)
                } else {


                    ApiClient.request("wishlist/" + strings[0] + "/remove", params)
                }
                return null
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return "false"
            } catch (e: IOException) {
                e.printStackTrace()
                return "false"
            }

        }
    }


    private fun toggleWishlist() {


        val bookId = book!!.bookId
        val webUrlId = book!!.webUrlId

        // The toggle runs only when requireLogin returns false.
        if (!GenUtil.requireLogin(
                this, "STORE", mApp.getSpString(
                    R.string.login_wishlist_alert,
                    "login_wishlist_alert"
                ), "course", bookId, webUrlId
            )
        ) {
            // The icon, toast and inWishlist change before the request runs, and value sends the
            // new state: "true" to add, "false" to remove.
            var value = ""
            if (inWishlist) {
                Toast.makeText(
                    this,
                    mApp.getSpString(R.string.wishlist_removed_message, "wishlist_removed_message"),
                    Toast.LENGTH_SHORT
                )
                    .show()
                binding.wishlistButton.setImageResource(R.drawable.ic_heart)
                value = "false"
            } else {
                Toast.makeText(
                    this,
                    mApp.getSpString(R.string.wishlist_success_message, "wishlist_success_message"),
                    Toast.LENGTH_SHORT
                )
                    .show()
                // The analytics event is logged only on add, never on remove.
                logAddToWishlistEvent(book!!.bookId, currencyCode, book!!.price.toDouble())
                binding.wishlistButton.setImageResource(R.drawable.ic_heart_white)
                value = "true"
            }

            inWishlist = !inWishlist
            invalidateOptionsMenu()
            // Marks the wishlist as changed for MyWishListActivity.
            MyWishListActivity.wishlistUpdated = true

            // Cancels an earlier toggle's request if it has not finished, so rapid taps start only
            // the latest change.
            wishlistTask?.cancel(true)
            wishlistTask = WishlistTask().apply {
                executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    book!!.bookId,
                    value
                )
            }
        }
    }

    private fun addGlobalLayoutListener(keyboardListener: CourseActionListener) {

        val contentView = findViewById<View>(android.R.id.content)

        // The listener attaches to the first child of the content view, so the layout must be set
        // before this call.
        val rootView = (contentView as ViewGroup).getChildAt(0)

        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(
                rootView,
                keyboardListener
            )
        )

    }


    private fun initFromIntent() {

        // country is set only when the default country code is in use; otherwise it stays null.
        if (mSessionUtility.isDefaultCountryCodeUsed()) {
            country = mSessionUtility.countryCode
        }
        finishAfterPayment = intent.getBooleanExtra("IS_ACTION_PART_PAYMENT", false)
        isEnrolled = intent.getBooleanExtra("COURSE_PURCHASE_FROM_AI", false)
        selectedVariantId = intent.getStringExtra("INSTALLMENT_PAYMENT_PLAN_ID")
        checkoutV2Enabled =
            mSessionUtility.isOrgFeatureEnabled("checkoutV2")

        currencyCode = mSessionUtility.userCurrencyCode()
        currencySymbol = mSessionUtility.currencySymbol

        // Falls back to the bundled currency_symbol resource when the session has no symbol.
        if (currencySymbol.isEmpty()) {
            currencySymbol = resources.getString(R.string.currency_symbol)
        }

        courseRatingsEnabled =
            mSessionUtility.isOrgFeatureEnabled("courseRatings")
        courseDiscussionsEnabled =
            mSessionUtility.isOrgFeatureEnabled("courseDiscussions")

        // These fields hold translated label prefixes, each ending in a space, and
        // updateValidityText joins them with the validity value. For example, validityType "days"
        // with validity "30" gives the validity_period label, a space, "30", a space, then the
        // days label and a trailing space.
        countryCode =
            mApp.getSpString(R.string.validtill, "validtill") + " "
        courseId =
            mApp.getSpString(R.string.viewing_time, "viewing_time") + " "
        courseName =
            mApp.getSpString(R.string.validity_period, "validity_period") + " "
        courseCode =
            mApp.getSpString(R.string.hours, "hours") + " "
        courseDescription =
            mApp.getSpString(R.string.days, "days") + " "
        tabLayout = binding.stickyTabs
        // These dp conversions replace the initial 300 and 430 defaults with device pixels for
        // 114dp and 163dp.
        collapsedHeightPx = GenUtil.dpToPx(this, 114F).toInt()
        expandedHeightPx = GenUtil.dpToPx(this, 163F).toInt()
    }

    private fun applyTranslatedLabels() {

        binding.membershipOfferText.text =
            mApp.getSpString(
                R.string.get_this_for_free_with_a_membership,
                "get_this_for_free_with_a_membership"
            )

        binding.descriptionTitle.text =
            mApp.getSpString(R.string.description, "description")
        binding.readMoreButton.text =
            mApp.getSpString(R.string.read_more, "read_more")
        binding.overviewTitle.text =
            mApp.getSpString(R.string.overview, "overview")

        binding.keyHighlightsTitle.text =
            mApp.getSpString(R.string.key_highlights, "key_highlights")
        binding.whatYouWillLearnTitle.text =
            mApp.getSpString(R.string.what_you_will_learn, "what_you_will_learn")

        binding.modulesTitle.text =
            mApp.getSpString(R.string.modules, "modules")
        binding.certificationTitle.text =
            mApp.getSpString(R.string.certification, "certification")

        binding.testimonialsTitle.text =
            mApp.getSpString(R.string.testimonials, "testimonials")
        binding.faqsTitle.text =
            mApp.getSpString(R.string.faqs, "faqs")

        binding.aboutCreatorTitle.text =
            mApp.getSpString(R.string.about_creator_label, "about_creator_label")

        binding.reviewInput.hint =
            mApp.getSpString(R.string.write_a_review_hint, "write_a_review_hint")
        binding.submitReviewButton.text =
            mApp.getSpString(R.string.submit, "submit")
        binding.beFirstToRateText.text =
            mApp.getSpString(R.string.be_the_first_one_to_rate, "be_the_first_one_to_rate")
        binding.viewMoreReviewsButton.text =
            mApp.getSpString(R.string.view_more, "view_more")

        binding.pickPlanTitle.text =
            mApp.getSpString(R.string.pick_a_plan, "pick_a_plan")
        binding.taxesText.text =
            mApp.getSpString(R.string.taxes, "taxes")
        binding.viewMorePlansButton.text =
            mApp.getSpString(R.string.view_more, "view_more")
    }

    companion object {


        /**
         * Each helper below forwards to a member of the given activity. onRatingsLoaded calls
         * parseCourseResponse, onPricingLoaded calls parseReviews, setRatingPending sets
         * isCourseFree, setDescriptionText sets ratingCountText, setOverviewText sets ratingText,
         * and setPurchased sets hasFeatures.
         */
        fun onDetailsLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parsePromoBanner(response)
        }

        private fun showMembershipSheet(landingPage: CourseLandingPageActivity, view: View) {
            // The same tag is used to open the sheet and to log the membership event.
            val parentTag = "course_landing_page"
            val sheet = MembershipBottomSheetFragment.newInstance(parentTag)
            sheet.show(landingPage.supportFragmentManager, "membership_sheet_tag")
            AmplitudeUtils.logMembershipDetails(parentTag)
        }

        fun onRatingsLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parseCourseResponse(response)
        }

        fun onPricingLoaded(landingPage: CourseLandingPageActivity, response: JSONObject) {
            landingPage.parseReviews(response)
        }

        fun setOverviewText(landingPage: CourseLandingPageActivity, text: String) {
            landingPage.ratingText = text
        }

        private fun onWishlistClicked(landingPage: CourseLandingPageActivity, view: View) {
            landingPage.toggleWishlist()
        }

        fun setRatingPending(landingPage: CourseLandingPageActivity, pending: Boolean) {
            landingPage.isCourseFree = pending
        }

        fun setDescriptionText(landingPage: CourseLandingPageActivity, text: String) {
            landingPage.ratingCountText = text
        }

        fun setPurchased(landingPage: CourseLandingPageActivity, purchased: Boolean) {
            landingPage.hasFeatures = purchased
        }
    }

}
