package com.galridex.reader.activity

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.view.View
import app.video.CourseActionListener
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.EnrolledLearners
import com.galridex.reader.entities.Features
import com.galridex.reader.entities.Highlights
import com.galridex.reader.entities.ReviewsEntity
import com.galridex.reader.entities.Testimonials
import com.galridex.reader.entities.ValidityVariantOld
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import java.io.IOException
import java.util.HashMap
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private var courseId: String? = null
    private var courseName: String? = null
    private var courseCode: String? = null
    private var courseDescription: String? = null
    private var modulesCount: Int = 0
    private var ratingCount: Int = 0
    private var checkoutV2Enabled = false
    private var isCourseFree: Boolean = false
    private var courseBannerUrl : String? = null
    private var isDefaultVariant = true
    private var book : BookEntity? = null
    private var bookId : String? = null
    private var hasImages = false
    private var finishAfterPayment = false
    private var selectedVariantId : String? = null
    private var ratingJson : JSONObject? = null
    private var hasFeatures = false
    private var isEnrolled = false
    private var isCertificateAvailable = false
    private var courseDiscussionsEnabled = false
    private var deepLink : String? = null
    private var shortDescription : String? = null
    private var authorName : String? = null
    private var isBuying = false
    private var comingSoonText : String? = null
    private var testimonials : Testimonials? = null
    private var features: Features? = null
    private var highlights : Highlights? = null
    private var enrolledLearners : EnrolledLearners? = null
    private var reviews : ArrayList<ReviewsEntity>? = null
    private var countryCode : String? = null
    private var isReviewsVisible = true
    private var courseRatingsEnabled = true
    private var isAvailableOnAndroid = true
    private var currencySymbol = ""
    private var ratingText = ""
    private var ratingCountText = ""

    private var showLearners : Boolean = true

    /**
     * Arguments are the item id, then "true" to add or anything else to remove. At least two must
     * be passed.
     */
    class WishlistTask : AsyncTask<String, String, String>() {

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg strings: String): String? {

            try {
                // Only the exact string "true" adds, so "True" or "1" removes.
                if (strings[1] == "true") // Add to wishList
                    ApiClient.post("wishlist/" + strings[0] + "/add", HashMap())
                else
                    ApiClient.post("wishlist/" + strings[0] + "/remove", HashMap())

            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // "false" is returned only for IllegalStateException or IOException. Other
                // exceptions propagate.
                return "false"
            } catch (e: IOException) {
                e.printStackTrace()
                return "false"
            }

            // A null result means the request finished without either caught exception.
            return null
        }
    }

    

    // Binds the course details to the views: descriptions, validity and pricing text,
    // the rating and the enrolled learners with their avatars.
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun bindCourseDetails() {
        binding.txtTitle.text = book?.title ?: ""
        when {
            shortDescription?.isNotEmpty() == true -> {
                // With images, the short description is set as plain text. Without them, it is
                // rendered in the web view.
                if (hasImages) {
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

        // With images, the full description goes to the web view and the author and
        // long-description block is hidden. Without them, the reverse.
        if (hasImages){
            binding.txtAuthorName.visibility = View.GONE
            binding.txtLongDescription.visibility = View.GONE
            binding.lblLongDescription.visibility = View.GONE
            binding.btnReadMore.visibility = View.GONE
            loadDescriptionIntoWebView(book?.description, binding.txtDescription, true)
        } else {
            binding.lblDescription.visibility = View.GONE
            binding.txtDescription.visibility = View.GONE

            if (authorName?.isNotEmpty() == true) {
                // An empty or null author name leaves the view's existing text unchanged.
                binding.txtAuthorName.text = authorName
            }

            // The long-description block needs both a non-empty courseBannerUrl and bookId.
            if ((courseBannerUrl?.isNotEmpty() == true && bookId?.isNotEmpty() == true)) {
                binding.txtLongDescription.text = bookId
                setExpandableText(binding.txtLongDescription, 5, mApp.getSpString(R.string.read_more_label, "read_more_label"), true)
                binding.txtLongDescription.visibility = View.VISIBLE
                binding.lblLongDescription.visibility = View.VISIBLE
                binding.btnReadMore.visibility = View.GONE
                binding.btnReadMore.setOnClickListener {
                    ignoreClick(it)
                }
            } else {
                binding.txtLongDescription.visibility = View.GONE
                binding.lblLongDescription.visibility = View.GONE
                binding.btnReadMore.visibility = View.GONE
            }
        }
        when {
            // Zero or a negative count hides the modules line.
            modulesCount > 0 -> {
                binding.txtModulesCount.text = mApp.getSpStringFormat(R.string.modules_count, "modules_count", modulesCount)
                binding.txtModulesCount.visibility = View.VISIBLE
            }

            else -> binding.txtModulesCount.visibility = View.GONE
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
                // The certificate line needs both a sample certificate path and isCertificate set.
                // isCertificate must be non-null once a path exists.
                if (book?.isCertificate!!) {
                    binding.txtCertificate.text = mApp.getSpString(R.string.certificate_of_completion, "certificate_of_completion")
                    binding.txtCertificate.visibility = View.VISIBLE
                } else binding.txtCertificate.visibility = View.GONE
            }

            else -> binding.txtCertificate.visibility = View.GONE
        }

        val variants = book?.productVariants
        // A pending post-payment finish jumps straight to checkout and skips the pricing, rating
        // and learners binding below, so those views keep whatever state they had.
        if (finishAfterPayment) {
            startCheckout()
            return
        }

        if (variants != null && variants.size > 0) {
            if (variants.size == 1) {
                // With one variant, only its first validity variant is read. validityVariants must
                // hold at least one entry.
                val validityVariant: ValidityVariantOld = variants[0].validityVariants[0]
                var inlineValidity: String
                var isRecurring = false
                when {
                    validityVariant.pricingPlanType == "FREE" || validityVariant.pricingPlanType == "ONE_TIME" || validityVariant.pricingPlanType == "INSTALMENT" -> {
                        inlineValidity = when {
                            // validityType is matched case-insensitively, and "date" and
                            // "date,viewingHours" share one branch.
                            book!!.validityType.equals("date", true) || book!!.validityType.equals("date,viewingHours", true) -> {
                                countryCode + book!!.validity
                            }
                            book!!.validityType.equals("viewingHours", true) -> {
                                courseId + book!!.validity + " " + courseCode
                            }
                            book!!.validityType.equals("days", true) -> {
                                courseName + book!!.validity + " " + courseDescription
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
                        // The word "Every" in the label becomes a slash, so a label of "Every
                        // month" ends in "/ month", right after the currency symbol and price.
                        inlineValidity = currencySymbol + validityVariant.price + validityVariant.label.replace("Every", "/")
                        isRecurring = true
                    }

                    else -> inlineValidity = ""
                }
                // Lifetime access is shown only when no other validity text was produced and
                // validityType is "none".
                if (inlineValidity.isEmpty() && book!!.validityType.equals("none", true)) {
                    inlineValidity = mApp.getSpString(R.string.lifetime_access, "lifetime_access")
                }
                binding.txtValidity.text = inlineValidity
                binding.txtValidity.visibility = View.VISIBLE
                binding.txtValidity.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_material_timer, 0, 0, 0)
                // Recurring plans go to variant selection instead of a single fixed price.
                if (isRecurring) {
                    setupVariantSelection(variants, inlineValidity)
                } else {
                    updatePriceDisplay(validityVariant.price, validityVariant.priceWithoutTax, validityVariant.mrp, validityVariant.discount)
                }
            } else {
                if (book!!.isAvailableOnAndroid) {
                    // A coming-soon text hides the price, MRP, discount and both action buttons.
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
                        binding.txtValidity.text = mApp.getSpString(R.string.flexible_pricing_plans, "flexible_pricing_plans")
                        binding.txtValidity.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flexible_plan_icon ,0, 0, 0)
                        isAvailableOnAndroid = false
                        binding.priceLayout.visibility = View.GONE
                        // The plan picker is shown only when the session has flexible plans
                        // enabled. The price layout is hidden either way.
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
                            // The selector receives the full variant list and the clicked view.
                            binding.btnSelectPlan.setOnClickListener {
                                onVariantSelectorClicked(
                                    this@CourseLandingPageActivity,
                                    variants, it
                                )
                            }
                        }
                    }
                } else {
                    isAvailableOnAndroid = false
                    binding.plansLayout.visibility = View.GONE
                }
            }
        } else {
            // With no variants and no pricing plan, the whole purchase section is hidden.
            if (!book!!.isPricingPlanAdded) {
                isAvailableOnAndroid = false
                binding.purchaseLayout.visibility = View.GONE
            } else {
                val priceWithoutTax = book!!.priceWithoutTax
                val price = book!!.price
                val mrp = book!!.mrp
                val discount = book!!.discount

                updatePriceDisplay(priceWithoutTax, price, mrp, discount)
                updateValidityText()
            }
        }

        // This is ANDed into the field, so once ratings are disabled the reviews stay hidden on
        // every later bind.
        isReviewsVisible = isReviewsVisible && courseRatingsEnabled
        when {
            ratingJson != null && isReviewsVisible -> {
                ratingText = ratingJson?.getString("avgRating").orEmpty()
                // avgRating is cut to three characters, not rounded: "4.666" shows as "4.6", and
                // "4" stays "4".
                ratingText =
                    if (ratingText.length > 3) ratingText.substring(0, 3)
                    else ratingText
                // getString above throws a JSONException when "avgRating" is absent. A missing
                // "total" also throws rather than falling back to 0.
                ratingCount = ratingJson?.getInt("total") ?: 0
                // When the server total is 0 and hasFeatures is set, the review list size stands
                // in. In that case reviews must be non-null.
                if (ratingCount == 0 && hasFeatures) {
                    ratingCount = reviews!!.size
                }
                ratingCountText = ""
                if (ratingCount > 0) {
                    // The count is shown only above 10, in compact form. From 1 to 10 only the
                    // average is shown, and at 0 the rating line is hidden.
                    if (ratingCount > 10) {
                        ratingCountText = GenUtil.formatCompactNumber(ratingCount.toFloat()).toString()
                        binding.txtRating.text = mApp.getSpStringFormat(R.string.course_rating_label, "course_rating_label", ratingText, ratingCountText)
                    } else binding.txtRating.text = mApp.getSpStringFormat(R.string.course_rating, "course_rating", ratingText)
                    binding.txtRating.visibility = View.VISIBLE
                } else binding.txtRating.visibility = View.GONE
            }

            hasFeatures -> {
                ratingCount =  reviews!!.size
                // This branch uses the first review's rating as the displayed value. It needs
                // reviews to be non-null and non-empty.
                ratingText = reviews?.get(0)?.rating.toString()
                binding.txtRating.text = mApp.getSpStringFormat(R.string.course_rating, "course_rating", ratingText)
                binding.txtRating.visibility = View.VISIBLE
            }

            else -> binding.txtRating.visibility = View.GONE
        }
        when {
            // Learners appear only when more than 10 are enrolled. totalCount must be non-null
            // whenever enrolledLearners is set.
            enrolledLearners != null && enrolledLearners!!.totalCount!! > 10 && showLearners -> {
                binding.txtLearnersEnrolled.text = mApp.getSpStringFormat(R.string.learners_enrolled, "learners_enrolled", enrolledLearners!!.totalCount)
                val loopSize = enrolledLearners!!.users?.size ?: 0
                for (i in 0 until loopSize) {
                    // URLs starting with "http", which includes "https", are used as they are.
                    // Anything else, null included, goes through buildImageUrl.
                    val url = enrolledLearners!!.users?.get(i)?.url.let {
                        if (it != null && it.startsWith("http")) it
                        else ImagePickerUtils.buildImageUrl(it)
                    }
                    // Only three avatar slots exist, so the loop stops at the fourth user.
                    if (i == 0) {
                        ImagePickerUtils.loadImage(binding.profilePic1, url, R.drawable.avatar)
                    } else if (i == 1) {
                        ImagePickerUtils.loadImage(binding.profilePic2, url, R.drawable.avatar)
                    } else if (i == 2) {
                        ImagePickerUtils.loadImage(binding.profilePic3, url, R.drawable.avatar)
                    } else break
                }
                binding.learnersLayout.visibility = View.VISIBLE
            }
            else -> binding.learnersLayout.visibility = View.GONE
        }
    }
}
