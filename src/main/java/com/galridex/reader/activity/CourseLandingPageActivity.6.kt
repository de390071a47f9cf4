package com.galridex.reader.activity

import android.app.Activity
import android.os.AsyncTask
import android.text.Html
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.video.CourseActionListener
import com.community.utils.CommunityUtilsKt
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.CreatorsInfoList
import com.galridex.reader.entities.EnrolledLearners
import com.galridex.reader.entities.Faq
import com.galridex.reader.entities.ReviewsEntity
import com.galridex.reader.entities.ValidityVariantOld
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.EnrollmentHelper
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.UserProfileUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity() , CourseActionListener{
    companion object {
        fun getCoursePreview(activity: CourseLandingPageActivity): String? = activity.coursePreview

        fun getRatingCount(activity: CourseLandingPageActivity): Int = activity.totalRatings

        fun isTabChangePending(activity: CourseLandingPageActivity): Boolean = activity.isTabChangePending

        fun hasFeatures(activity: CourseLandingPageActivity): Boolean = activity.hasFeatures

        fun isFirstLoad(activity: CourseLandingPageActivity): Boolean = activity.isFirstLoad

        fun fetchCourseDescription(activity: CourseLandingPageActivity, title: String) {
            activity.fetchCourseDescription(title)
        }

        // Makes the spacer below the review list as tall as the list plus a 20dp margin
        private fun resizeReviewList(activity: CourseLandingPageActivity) {
            val h = activity.binding.v0.height
            val p = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                h + CommunityUtilsKt.toPx(20.0f).toInt())
            activity.binding.Q.layoutParams = p
        }
    }

    private var totalRatings = 0
    private lateinit var tabLayout: TabLayout
    private var isTabChangePending = false
    private var checkoutV2Enabled = false
    private var book: BookEntity? = null
    private var descText: String? = null
    private var tocParents: ArrayList<CourseTocParent>? = null
    private var filteredTocParents: ArrayList<CourseTocParent>? = null
    private var isWishlisted = false
    private var wishlistTask: WishlistTask? = null
    private var isPurchaseInProgress = false
    private var finishAfterPayment = false
    private var isDescriptionExpanded = false
    private var hasFeatures = false
    private var isEnrolled = false
    private var autoPurchaseV2Enabled = false
    private var defaultVariantId: String? = null
    private var isBuying = false
    private var columnCount = 0
    private var coursePreview: String? = null
    private var faq: Faq? = null
    private var instructors: CreatorsInfoList? = null
    private var enrolledLearners: EnrolledLearners? = null
    private var reviews: ArrayList<ReviewsEntity>? = null
    private var isFirstLoad = true
    private var canAddToWishlist = true
    private var courseTitle = ""
    private var collapsedHeightPx = 300
    private var ratingDisplayText = ""

    /**
     * Draws the link in the primary color, underlined only if requested. onClick does nothing
     * here; subclasses supply the action.
     */
    open class ActivityLinkSpan(private val activity: Activity, private var underlined: Boolean) :
        ClickableSpan() {
        fun getActivity(): Activity = activity
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underlined
            ds.color = ContextCompat.getColor(activity, R.color.colorPrimary)
        }

        override fun onClick(widget: View) {
        }
    }

    class WishlistTask : AsyncTask<String, String, String?>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): String? {
            try {
                // params[0] is the course id. params[1] must be exactly "true" to add; any other
                // value removes.
                if (params[1] == "true") {
                    // add to wishlist
                    ApiClient.post("wishlist/${params[0]}/add", hashMapOf<String, Any>())

                } else {
                    // remove from wishlist
                    ApiClient.post("wishlist/${params[0]}/remove", hashMapOf<String, Any>())

                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // Returns "false" only when the call throws; a completed call returns null.
                return "false"
            } catch (e: IOException) {
                e.printStackTrace()
                return "false"
            }

            return null
        }


    }
    private fun submitReview(content:String, rating: Float) {
        // Truncates toward zero rather than rounding, so a 4.5 star rating is sent as "4".
        val ratingValue = rating.toInt().toString()
        val bookId = book!!.bookId
        ReaderApiClient.postCourseReview2(ratingValue, content, bookId, object :
            ReaderApiClient.CourseReviewsCallback {

            override fun onSuccess(courseReviews: String) {
                if(getRatingCount(this@CourseLandingPageActivity) == 0) {
                    setOverviewText(this@CourseLandingPageActivity, rating.toString())
                    setSelectedTabIndex(this@CourseLandingPageActivity, 1)
                }else{
                    // recompute the average including the new rating
                    val newRating = (getPendingMessage(this@CourseLandingPageActivity).toFloat() *  getRatingCount(this@CourseLandingPageActivity) + rating) / (getRatingCount(this@CourseLandingPageActivity) + 1)
                    setOverviewText(this@CourseLandingPageActivity, newRating.toString())
                    // Reads back the text set just above and keeps at most three characters, so
                    // "4.1333334" is shown as "4.1".
                    if(getPendingMessage(this@CourseLandingPageActivity).length > 3)
                        setOverviewText(this@CourseLandingPageActivity, getPendingMessage(this@CourseLandingPageActivity).substring(0, 3))
                    setSelectedTabIndex(this@CourseLandingPageActivity, getRatingCount(this@CourseLandingPageActivity) + 1)
                    // Above 10 ratings the count is shown in compact form instead of as a plain
                    // number.
                    if(getRatingCount(this@CourseLandingPageActivity) > 10) {
                        setDescriptionText(this@CourseLandingPageActivity, GenUtil.formatCompactNumber(getRatingCount(this@CourseLandingPageActivity).toFloat()).toString())
                    }
                }
                // The label that also includes the count is only used above 10 ratings; otherwise
                // only the average is formatted.
                val ratingTextUpdated = if(getRatingCount(this@CourseLandingPageActivity) > 10) mApp!!.getLocalizedFormat(R.string.course_rating_label, "course_rating_label", getPendingMessage(this@CourseLandingPageActivity), getBannerText(this@CourseLandingPageActivity)) else mApp!!.getLocalizedFormat(R.string.course_rating, "course_rating", getPendingMessage(this@CourseLandingPageActivity))
                binding.u0.setText(ratingTextUpdated)
                binding.j1.setText(ratingTextUpdated)
                binding.j1.visibility = View.VISIBLE
                binding.K.isEnabled = false
                binding.K.setTextColor(resources.getColor(R.color.colorNeutral80))
                binding.R.text?.clear()
                binding.R.clearFocus()
                binding.E.rating = 0f
                binding.Y0.visibility = View.GONE
                binding.l0.visibility = View.VISIBLE
                hideKeyboard(binding.R)
                setPurchased(this@CourseLandingPageActivity, true)
                binding.t0.visibility = View.GONE
                Toast.makeText(this@CourseLandingPageActivity, mApp.getLocalizedString(R.string.review_posted, "review_posted") , Toast.LENGTH_SHORT).show()
                applyStatus(this@CourseLandingPageActivity, getBookEntity(this@CourseLandingPageActivity)!!.bookId, false)
            }

            override fun onError(error: ErrorInfo) {
                Toast.makeText(this@CourseLandingPageActivity, mApp!!.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun scrollToView(anchor: View) {
        // Leaves collapsedHeightPx of space above the anchor: with an anchor top of 1200 and the
        // default 300, the target is 900. An anchor nearer the top than that gives a negative
        // value.
        val y = anchor.top - collapsedHeightPx
        binding.p0.Q(0, y)
    }

    private fun startCheckout() {
        when {
            book != null -> {
                book!!.actionPartPayment = finishAfterPayment
            }
        }
        book!!.recurringCheckoutV2 = false
        val shouldAddFee = mSessionUtility.getBooleanSetting("graphyPG", false)

        // Fields keep their defaults unless finishAfterPayment is set, in which case a zero-price
        // instalment variant is used.
        val variant = ValidityVariantOld().apply {
            if (finishAfterPayment) {
                type = "INSTALMENT"
                price = "0.0"
                id = ""
                label = ""
            }
        }
        // Overrides are written into a copy built from the stored JSON, which then replaces it
        // below, so its price fields agree with the zeroed entity fields.
        val extra = JSONObject(book!!.bookJsonObject).apply {
            put("vv", Gson().toJson(variant).toString())
            put("price", 0.0)
            put("mrp", 0.0)
            put("pid", "")
            put("vid", "")
            put("description", "")
            // This key is added only when the "graphyPG" setting is on.
            if (shouldAddFee) put("pgChargesLearnerPercent", "")
        }

        book!!.price = "0.0"
        book!!.mrp = "0.0"
        book!!.discount = ""
        book!!.bookJsonObject = extra.toString()
        book!!.freeTrial = false
        book!!.setTrialDays(0)
        if (variant.setupFee != null)
            book!!.setSetupFee(variant.setupFee)
        else book!!.setupFee = null
        book!!.totalPayments = 0
        book!!.recurPeriod = ""
        book!!.pricingPlanType = ""

        // The first matching branch wins, so checkoutV2Enabled takes precedence over single-click
        // checkout.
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
                        book?.let {startPurchaseFlow(this, false, it, 1, null)}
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
                    // Purchase starts only when requireLogin returns false; otherwise nothing
                    // further happens here.
                    !GenUtil.requireLogin(this@CourseLandingPageActivity, "STORE",
                        mApp.getLocalizedString(
                            R.string.login_alert_on_checkout,
                            "login_alert_on_checkout"), "course", bookId, thumbnailUrl) -> {
                        book?.let {startPurchaseFlow(this, false, it, 1, null)}
                        if (finishAfterPayment) {
                            finish()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * fromCheckout defaults to true, and every call here passes true.
     */
    private fun startEnrollment(fromCheckout: Boolean = true, book1: BookEntity) {
        EnrollmentHelper.enroll(book1, this@CourseLandingPageActivity, fromCheckout)
    }
    @Throws(JSONException::class)
    private fun parseReviews(json: JSONObject) {
        // The list is reused and cleared, so parsing again replaces the reviews instead of
        // appending duplicates.
        if (reviews == null) {
            reviews = ArrayList()
        } else {
            reviews!!.clear()
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // 'Z' is a quoted literal in the pattern, so the zone must be set explicitly; without it,
        // timestamps would be read in the device's zone.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // hasFeatures is true only when the response has a userReview, which is always placed
        // before the "data" entries.
        hasFeatures = false
        if (json.has("userReview")) {
            hasFeatures = true
            reviews!!.add(
                UserProfileUtils.parseReview(
                    json.getJSONObject("userReview"),
                    sdf,
                    hasFeatures
                )
            )
        }

        // A missing "data" array makes getJSONArray throw the JSONException declared above.
        val dataArray = json.getJSONArray("data")
        val length = dataArray.length()
        for (i in 0 until length) {
            reviews!!.add(UserProfileUtils.parseReview(dataArray.getJSONObject(i), sdf, false))
        }
    }

    private fun selectTabByTitle(title: String) {
        val tab = findTabByTitle(title)
        tab?.let {
            if (!it.isSelected) {
                // Set before selectTab, so it is already true when TabLayout runs its selection
                // listeners. Nothing happens if the tab is missing or already selected.
                isTabChangePending = true
                tabLayout.selectTab(it)
            }
        }
    }

    private fun autoClickPurchase() {
        when {
            isEnrolled -> {
                when {
                    // Does nothing unless enrolled; the first visible target is clicked, and at
                    // most one.
                    binding.j0.visibility == View.VISIBLE -> binding.J.performClick()
                    binding.N.visibility == View.VISIBLE -> binding.N.performClick()
                }
            }
        }
    }

    private fun fadeVisibility(v: View, visible: Boolean) {
        val transition: Transition = Fade().apply {
            setDuration(400L)
            addTarget(v)
        }
        // The transition must begin before the visibility change, or the change is applied without
        // the 400 ms fade.
        TransitionManager.beginDelayedTransition(binding.root,    transition)
        v.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun adjustReviewLayout() {
        // Posting defers the resize until after layout, when the measured height is available.
        binding.v0.post {
            resizeReviewList(this@CourseLandingPageActivity)
        }
    }

    private fun showCouponLabel() {
        when {
            isBuying -> {
                val color = ContextCompat.getColor(this, R.color.colorPrimary)
                // The mask drops the alpha byte, so 0xFF3366CC becomes "#3366cc" for the inline
                // HTML style.
                val hex = "#" + Integer.toHexString(color and 0xFFFFFF)
                val formatted = mApp.getLocalizedFormat(
                    R.string.best_coupon_html_label,
                    "best_coupon_html_label",
                    "<span style='color:$hex'><b>$courseTitle</b></span>",
                    "<span style='color:$hex'><b>$columnCount%</b></span>"
                )
                binding.L0.text =  Html.fromHtml(formatted)
                when {
                    // The label is hidden only for single-click checkout without checkout v2;
                    // every other buying case shows it.
                    !checkoutV2Enabled -> {
                        when {
                            book?.isSingleClickCheckout == true -> binding.d0.visibility =
                                View.GONE
                            else -> binding.d0.visibility = View.VISIBLE
                        }
                    }

                    else -> binding.d0.visibility = View.VISIBLE
                }
            }
            else -> binding.d0.visibility = View.GONE
        }
    }

    private fun updateMembershipButton() {
        when {
            // Shown only if the course allows membership and the prefs say membership is not
            // hidden, is available and is promoted.
            book!!.isAvailableForMembership && !mApp.getPrefs().isMembershipHidden() && mApp.getPrefs().isMembershipAvailable() && mApp.getPrefs().isMembershipPromoted() -> binding.h0.visibility =
                View.VISIBLE
            else -> binding.h0.visibility = View.GONE
        }
        binding.h0.setOnClickListener { showMembershipSheet(this@CourseLandingPageActivity, it) }
    }

}
