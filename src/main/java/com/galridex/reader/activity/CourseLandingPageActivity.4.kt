package com.galridex.reader.activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.widget.Toast
import app.video.CourseActionListener
import com.google.gson.Gson
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.ProductVariantOld
import com.galridex.reader.entities.ValidityVariantOld
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.BookPurchaseUtils
import com.galridex.reader.utility.GenUtil
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private var isCheckoutV2 = false

    private var book: BookEntity? = null

    private var averageRating: String? = null

    private var bookId: String? = null

    private var courseTocList: ArrayList<CourseTocParent>? = null

    private var inWishlist: Boolean = false

    private var finishAfterPayment = false

    private var isPackage = false

    private var isMyReview = false

    private var deepLink: String? = null

    private var comingSoonText: String? = null

    private var ratingText: String = ""

    /**
     * Takes the course id in strings[0] and "true" in strings[1] to add to the wishlist; any other
     * value removes it. Fewer than two arguments throws.
     */
    class WishlistTask : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: String): String? {

            try {
                if (strings[1] == "true") {
                    ApiClient.post(
                        "wishlist/" + strings[0] + "/add",
                        HashMap()
                    )
                } else {
                    ApiClient.post(
                        "wishlist/" + strings[0] + "/remove",
                        HashMap()
                    )
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // Returns "false" when the call fails with IllegalStateException or IOException,
                // and null on success.
                return "false"

            } catch (e: IOException) {
                e.printStackTrace()
                return "false"

            }

            return null
        }


    }

    private fun checkout() {
        // Set before the coming-soon early return, so every path below sees the same part-payment
        // flag.
        book?.actionPartPayment = finishAfterPayment

        // Coming-soon items never reach payment: a package opens its course list, anything else
        // goes to rent().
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

        if (mSessionUtility.getBooleanValue(
                "graphyPG",
                false
            )
        ) {
            try {
                // Assumes at least one product variant with at least one validity variant. Only
                // JSONException is caught here.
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
        // This is a plain string comparison, so only the exact text "0" counts as free. Free items
        // skip the gateway check and go straight to startGatewayPayment.
        if (book!!.price == "0" || book!!.mrp == "0") {
            book?.let {
                startGatewayPayment(entity = it)
            }
        } else {
            // The isNotEmpty check is needed because contains("") is always true, so an empty
            // gateway would otherwise match. contains is a substring test on
            // "sslcommerz,shurjopay".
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

    private fun applyProductVariant(productVariant: ProductVariantOld) {
        book?.actionPartPayment = finishAfterPayment
        book!!.isRecurringCheckoutV2 = false
        val graphyPGEnable = mSessionUtility.getBooleanValue("graphyPG", false)
        val validityVariant = productVariant.validityVariants[0] as ValidityVariantOld
        // This changes the shared variant object itself, not a copy, so its type stays INSTALMENT
        // after this call.
        if (finishAfterPayment) {
            validityVariant.type = "INSTALMENT"
        }

        if (book != null && book!!.isProductVariant) {

            if (book != null && book!!.isHasPricingPlanV2()) {

                val json = JSONObject(book!!.bookJsonObject)

                val gson = Gson()
                val vvString = gson.toJson(validityVariant).toString()
                json.put("vv", vvString)
                json.put("price", validityVariant.price.toDouble())
                json.put("mrp", validityVariant.mrp.toDouble())
                json.put("pid", productVariant.id)
                json.put("vid", validityVariant.id)
                // For example, productType "A" and label "B" give "A | B".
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

                if (validityVariant.isFreeTrial) {
                    book!!.isFreeTrial = true
                    book!!.trialDays = validityVariant.trialDays
                } else {
                    // The trial and setup fee are reset explicitly, so values from a previously
                    // chosen variant do not carry over.
                    book!!.isFreeTrial = false
                    book!!.trialDays = 0
                }
                if (validityVariant.setupFee != null) {
                    book!!.setupFee = validityVariant.setupFee
                } else {
                    book!!.setupFee = null
                }
                // Only INSTALMENT and ONE_TIME write pricingPlanType onto the book. RECURRING
                // starts its own checkout instead.
                if (validityVariant.pricingPlanType == "INSTALMENT") {
                    book!!.totalPayments = validityVariant.totalPayments
                    book!!.recurPeriod = validityVariant.recurPeriod
                    book!!.pricingPlanType = validityVariant.pricingPlanType

                } else if (validityVariant.pricingPlanType == "RECURRING") {
                    if (isCheckoutV2) {
                        book?.let {
                            it.isRecurringCheckoutV2 = true
                            startPayment(entity = it)
                        }
                        if (finishAfterPayment)
                            finish()
                    } else {
                        // In every requireLogin call here, checkout continues only when it returns
                        // false.
                        if (!GenUtil.requireLogin(
                                this,
                                "STORE",
                                mApp.getLocalizedString(R.string.login_alert_on_checkout, "login_alert_on_checkout"),
                                "course", book!!.bookId, book!!.webUrlId
                            )
                        ) {
                            val intent = Intent(this, BillingDetailsActivity::class.java)
                            intent.putExtra("ITEM", book)
                            startActivity(intent)
                            if (finishAfterPayment)
                                finish()
                        }
                    }
                } else if (validityVariant.pricingPlanType == "ONE_TIME") {
                    book!!.pricingPlanType = validityVariant.pricingPlanType

                }

            }

        } else if (book != null && book!!.isHasPricingPlanV2() && validityVariant.pricingPlanType == "RECURRING") {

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

                BookPurchaseUtils.startRecurringCheckout(this, book)
                if (finishAfterPayment)
                    finish()
            }
            return
        }

        // The product-variant branch above does not return, so it also reaches this step and the
        // checkout below, using the book it just updated.
        if (graphyPGEnable) {
            try {
                val json = JSONObject(book!!.bookJsonObject)
                val validityVariantOld =
                    productVariant.validityVariants[0] as ValidityVariantOld?
                if (validityVariantOld != null && validityVariantOld.isPgChargesLearner()) {
                    json.put(
                        "pgChargesLearnerPercent",
                        validityVariantOld.pgChargesLearnerPercent
                    )
                    // Unlike checkout(), the JSON is written back only when the learner charge is
                    // added.
                    book!!.bookJsonObject = json.toString()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        if (isCheckoutV2) {
            // Paid items use startPayment and may finish the activity. Free items go to
            // startGatewayPayment and the activity stays open.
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
            if (book!!.isSingleClickCheckout) {
                    if (book!!.price != "0" && book!!.mrp != "0") {
                        // In single-click checkout, a paid item goes to startGatewayPayment only
                        // when the user is logged in. Otherwise it goes to startPayment without a
                        // login prompt.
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
                        // Free single-click items still require login before startGatewayPayment,
                        // and the activity is not finished afterward.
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

    companion object {

        /**
         * Requires activity.book to be non-null, since bookId and webUrlId are read with !!.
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

        private fun scheduleRatingUpdate(activity: CourseLandingPageActivity, ratingBar: View) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one. The button state is read again 200 ms later.
            Handler().postDelayed({ updateRatingButton(activity) }, 200)
        }

        private fun updateRatingButton(activity: CourseLandingPageActivity) {
            val ratingBar = activity.binding.ratingBar
            val rating = ratingBar.rating
            // Any rating above 0 enables submit. A rating of 0 disables it and greys the text.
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

        private fun onSubmitReviewClick(activity: CourseLandingPageActivity, view: View) {
            if (activity.mSessionUtility.isLoggedIn()) {
                val reviewText = activity.binding.reviewEditText.text.toString()
                // Only fully empty text is rejected; whitespace-only text passes. The rating is
                // not checked here, because updateRatingButton disables submit at 0.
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
                activity.submitReview(reviewText, activity.binding.ratingBar.rating)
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
    }
}
