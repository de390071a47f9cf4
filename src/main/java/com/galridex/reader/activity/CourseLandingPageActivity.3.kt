package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.CourseActionListener
import com.community.AppResources
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseLandingPageBinding
import com.galridex.learn.reader.databinding.KeyHighlightItemBinding
import com.galridex.learn.reader.databinding.LandingPageFeatureItemBinding
import com.galridex.reader.adapters.CourseContentAdapter
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CreatorsInfo
import com.galridex.reader.entities.CreatorsInfoList
import com.galridex.reader.entities.Faq
import com.galridex.reader.entities.Features
import com.galridex.reader.entities.Highlights
import com.galridex.reader.entities.ReviewsEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ImagePickerUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.UserProfileUtils
import com.galridex.reader.utility.dipToPx
import org.json.JSONObject
import java.io.IOException

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {
    lateinit var binding: CourseLandingPageBinding
    private var book: BookEntity? = null
    private var wishlistTask: WishlistTask? = null
    private var inWishlist = false
    private var hasImages = false
    private val bookList: ArrayList<BookEntity> = ArrayList()
    private var resultString: String = ""
    private var country: String? = null
    private var affiliateCode: String? = null
    private var courseTitle: String? = null
    private var courseId: String? = null
    private var currencyCode: String? = null
    private var isEnrolled = false
    private var hasFeatures = false
    private var isReviewsVisible = true
    private var isFirstLoad = true
    private var ratingCount = 0
    private var currentTab = 0
    private var tocAdapter: CourseContentAdapter? = null
    private lateinit var tabLayout: TabLayout
    private var features: Features? = null
    private var highlights: Highlights? = null
    private var faq: Faq? = null
    private var creatorsInfoList: CreatorsInfoList? = null
    private var reviews: ArrayList<ReviewsEntity>? = null
    private var currencySymbol: String = ""
    private var ratingText: String = ""
    private var ratingCountText: String = ""
    private var couponMap: HashMap<String, String> = GenUtil.getIconMap()
    private var courseUrl: String = ""

    // Wishlist task simple
    class WishlistTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: String?): String? {
            try {
                // strings[0] is the id placed in the wishlist path; strings[1] equal to "true"
                // adds it, and any other value, null included, removes it.
                if (strings[1] == "true") {
                    ApiClient.post("wishlist/" + strings[0] + "/add", HashMap())
                } else {
                    ApiClient.post("wishlist/" + strings[0] + "/remove", HashMap())
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Returns "false" only when the request throws IOException or
                // IllegalStateException; a completed request returns null.
                return "false"
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return "false"
            }
            return null
        }
    }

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
            // The version is appended only when above zero, so a new version yields a distinct
            // URL; e.g. version 3 gives "<url>?v=3", while version 0 leaves the URL as is.
            if (creatorsInfo?.imageVersion!! > 0) {
                imageUrlStr = imageUrlStr + "?v=" + creatorsInfo.imageVersion
            }

            // Posted so the height is computed after layout, once the image has a measured width;
            // read earlier, the width would be 0.
            binding.imgAboutCreator.post { adjustImageHeight(this@CourseLandingPageActivity) }

            ImagePickerUtils.loadImage(
                binding.imgAboutCreator,
                imageUrlStr, AppResources.Drawables.default_avatar
            )
            binding.aboutCreatorCard.visibility = View.VISIBLE
            binding.txtCreatorName.text = creatorsInfo?.name
            binding.txtCreatorName.visibility = View.VISIBLE
            binding.txtCreatorShortDescription.visibility = View.GONE
            val txtLongDescription: String? = creatorsInfo.aboutCreator
            loadDescriptionIntoWebView(
                txtLongDescription,
                binding.txtCreatorLongDescription,
                false
            )
            // A tab is added only for sections that have content, so the tab count and order
            // follow which show methods find data and the order they are called in.
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLabel(R.string.about_creator_label, "about_creator_label"))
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
     * Returns true when it has started a verification or profile screen, so the caller should stop
     * its own flow. The checks run in order (phone, then email, then custom fields), and only the
     * first unmet one is launched.
     */
    private fun redirectIfUnverified(): Boolean {
        val mobile = mSessionUtility.getUserInfoByStringKey("phone")

        // The phone check applies only when the setting is on, the phone is unverified and the
        // user's country code is "IN"; other users skip straight to the email check.
        if (mSessionUtility.isSettingEnabled("userMobileVerify") && !mSessionUtility.getUserInfoByBooleanKey(
                "phoneVerified"
            ) && mSessionUtility.getUserCountryCode().equals("IN", ignoreCase = true)
        ) {
            val countryCode = UserProfileUtils.getCountryCode(this, mobile)
            val intent: Intent = Intent(this, EmailPhoneLoginActivity::class.java)
            intent.putExtra("IS_VERIFY_PHONE", true)
            intent.putExtra("UPDATE_PROFILE", true)
            // Strips the country code from the stored number, e.g. "+911234567890" with code "+91"
            // becomes "1234567890".
            intent.putExtra("PHONE_NUMBER", mobile.replace(countryCode!!, ""))
            startActivity(intent)
            return true
        } else if (mSessionUtility.isSettingEnabled("userEmailVerify") &&
            !mSessionUtility.getUserInfoByBooleanKey("emailVerified")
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


    private fun fetchCourseDescription(courseCode: String) {
        val params = HashMap<String, String>()
        // The country parameter is sent only when it is non-null and non-empty.
        if (country != null && country!!.length != 0) {
            params.put("country", country!!)
        }

        ReaderApiClient.fetchCourseDescription(
            courseCode,
            params,
            object : ReaderApiClient.CourseDescriptionCallback {
                override fun onSuccess(courseDescription: String) {
                    // Ratings are parsed before refreshCourseView so the refreshed view sees them;
                    // applyStatus runs only when both the book and its id are present.
                    val response: JSONObject = JSONObject(courseDescription)
                    onRatingsLoaded(response)
                    refreshCourseView()
                    val bookEntity = book
                    if (bookEntity != null) {
                        val bookId = bookEntity.bookId
                        if (bookId != null) {
                            applyStatus(bookId, true)
                        }
                    }
                }

                // Errors are ignored, so the view keeps whatever state it had before the request.
                override fun onError(error: ErrorInfo?) {
                }
            })
    }

    private fun showHighlights() {
        if (highlights != null && highlights!!.size > 0) {
            val iterator: Iterator<*> = highlights!!.iterator()
            while (iterator.hasNext()) {
                // Every highlight element must be a String; any other type throws
                // ClassCastException here.
                val title: String = iterator.next() as String
                val highlightsItemLayout: KeyHighlightItemBinding = KeyHighlightItemBinding.inflate(getLayoutInflater())
                highlightsItemLayout.highlightText.setText(title)
                binding.llKeyHighlights.addView(highlightsItemLayout.getRoot())
            }
            binding.highlightsLabel.visibility = View.VISIBLE
            binding.llKeyHighlights.visibility = View.VISIBLE
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLabel(R.string.key_highlights, "key_highlights"))
            )
        } else {
            binding.highlightsLabel.visibility = View.GONE
            binding.llKeyHighlights.visibility = View.GONE
        }
    }

    private fun fetchReferralData(courseCode: String) {
        showLoadingState()

        // With a non-empty affiliate code, the referral is saved first, and displayMessage runs on
        // both success and error. Without one, the description is fetched directly.
        if (affiliateCode != null && affiliateCode!!.length != 0) {
            ReaderApiClient.fetchReferralInfo(
                affiliateCode!!,
                object : ReaderApiClient.ReferCodeCallback {
                    override fun onSuccess(referralData: String) {
                        val jsonObject: JSONObject = JSONObject(referralData)
                        val affiliateLinking = jsonObject.optString("affiliateLinking", "")

                        // Falls back to 1 day when the response has no "affiliateLinkingDays".
                        val affiliateLinkingDays = jsonObject.optInt("affiliateLinkingDays", 1)

                        mSessionUtility.saveAffiliateLinking(
                            affiliateCode,
                            affiliateLinking,
                            affiliateLinkingDays
                        )

                        displayMessage(courseCode)
                    }

                    override fun onError(error: ErrorInfo?) {
                        displayMessage(courseCode)
                    }
                })
        } else {
            fetchCourseDescription(courseCode)
        }
    }

    private fun showFeatures() {
        if (features != null && features!!.size > 0) {
            for (feature in features!!) {
                // A 15dp spacer goes before every feature, the first one included, so the list
                // starts with a gap.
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
                // The icon key is looked up in the icon map; a key missing from the map sets null
                // text.
                featureItemLayout.outcomeIcon.setText(couponMap.get(feature.icon))
                featureItemLayout.outcomeTitle.setText(feature.title)
                featureItemLayout.outcomeDescription.setText(feature.description)
                binding.llOutcomes.addView(featureItemLayout.getRoot())
            }
            binding.outcomeLabel.visibility = View.VISIBLE
            binding.llOutcomes.visibility = View.VISIBLE
            tabLayout.addTab(
                tabLayout.newTab()
                    .setText(mApp.getLabel(R.string.outcome_label, "outcome_label"))
            )
        } else {
            binding.outcomeLabel.visibility = View.GONE
            binding.llOutcomes.visibility = View.GONE
        }
    }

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

        // The price is logged as the event's value to sum, alongside the content id and currency.
        logger.logEvent("fb_mobile_add_to_wishlist", price, params)
    }

    private fun showReviews() {
        if (isReviewsVisible) {
            binding.llRatingMain.visibility = View.VISIBLE

            binding.rvRatings.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.rvRatings.isNestedScrollingEnabled = false
            // Requires book to be set before this runs, because its bookId is read with !!.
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
                // Counts above 10 show the rating with a compact count; counts from 1 to 10 show
                // the rating alone.
                if (this@CourseLandingPageActivity!!.ratingCount > 10) {
                    this@CourseLandingPageActivity!!.ratingCountText =
                        GenUtil.formatCompactNumber(this@CourseLandingPageActivity!!.ratingCount.toFloat()).toString()
                    ratingString = mApp.getSpString(
                        R.string.course_rating_label, "course_rating_label",
                        this@CourseLandingPageActivity!!.ratingText,
                        this@CourseLandingPageActivity!!.ratingCountText
                    )
                } else {
                    ratingString = mApp.getSpString(
                        R.string.course_rating, "course_rating",
                        this@CourseLandingPageActivity!!.ratingText
                    )
                }
                binding.ratingsLabel.text = ratingString
                binding.llRatingsHeader.visibility = View.VISIBLE
                binding.rvRatings.visibility = View.VISIBLE
                binding.txtFirstReviewer.visibility = View.GONE
                // When features exist, the ratings card is hidden even though ratings are present.
                if (hasFeatures) {
                    binding.ratingsCard.visibility = View.GONE
                } else {
                    binding.ratingsCard.visibility = View.VISIBLE
                }

                // "View more" appears only for more than 4 ratings; the listener keeps the label
                // built above.
                if (this@CourseLandingPageActivity!!.ratingCount > 4) {
                    binding.btnViewMoreReviews.visibility = View.VISIBLE
                    val finalRatingString: String = ratingString
                    binding.btnViewMoreReviews.setOnClickListener { v ->
                        openReviewDetail(this, finalRatingString, v)
                    }
                }
                tabLayout.addTab(
                    (tabLayout.newTab()
                        .setText(
                            mApp.getLabel(
                                R.string.rating_review_label,
                                "rating_review_label"
                            )
                        ))
                )
            } else {
                // A zero rating count adds no ratings tab.
                showRatingSection()
            }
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

    open class ActivityLinkSpan(
        val activity: Activity, private var underline: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        /**
         * Underlining follows the constructor flag, and the colour is always colorPrimary.
         */
        public override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underline
            ds.color =
                ContextCompat.getColor(activity, R.color.colorPrimary)
        }
    }

    companion object {
        /**
         * Sets the height from the measured width through GenUtil.scaleCompact; it needs the width
         * read after layout, as arranged by the post call in showCreators.
         */
        private fun adjustImageHeight(courseLandingPageActivity: CourseLandingPageActivity) {
            val width = courseLandingPageActivity.binding.imgAboutCreator.width
            val dynamicHeight = GenUtil.scaleCompact(width)
            val params = courseLandingPageActivity.binding.imgAboutCreator.layoutParams
            params.height = dynamicHeight
        }
    }
}
