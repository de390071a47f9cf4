package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.ProductVariantOld
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.BookPurchaseUtils
import com.galridex.reader.utility.ParamsUtil
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.setOnSafeClickListener
import app.video.CourseActionListener
import org.json.JSONObject
import java.io.IOException

// One section of a larger activity. It holds the state fields, two nested helper classes
// (a clickable link span and a wishlist task), the click handlers, the price display and
// the coupon and variant selection logic.
//
// Members used here and declared in other sections:
//   private val tabSelectedListener: TabSelectedListener
//   private fun redirectIfProfileIncomplete(): Boolean
//   private fun fetchReferralData(courseId: String)
//   private fun checkout()
//   private fun applyProductVariant(variant: ProductVariantOld)
//   private fun setupViews()
//   private fun openPurchasedCourse(...)  (all arguments have defaults)
//   private fun showVariantSheet(list: ArrayList<ProductVariantOld>?)
//   private fun showShareOptionsSheet()
//   private fun showCouponLabel()
//   private fun onDetailsLoaded(json: JSONObject)
//   private fun addGlobalLayoutListener(listener: CourseActionListener)
//   private fun onStickyScroll(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
//   fun setExpandableText(tv: TextView, i: Int, expandText: String, expanded: Boolean)
//   fun getBinding()
//   companion fun getAppDeepLink(activity: CourseLandingPageActivity): String?
//   companion fun getBookEntity(activity: CourseLandingPageActivity): BookEntity?
//   companion fun getHowToUse(activity: CourseLandingPageActivity): String?
//   companion fun getDescription(activity: CourseLandingPageActivity): String?
//   companion fun isFirstLoad(activity: CourseLandingPageActivity): Boolean
class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private var courseDescription: String? = null

    private var ratingCount = 0

    private var courseUrl: String? = null

    private lateinit var tabLayout: TabLayout

    private var isCartBadgeShown: Boolean = false

    private var checkoutV2Enabled = false

    private var book: BookEntity? = null

    private var finishAfterPayment = false

    private var isPackage = false

    private var showLearners = true

    private var country: String? = null

    private var currencyCode: String? = null

    private var isWishlisted = false

    private var selectedVariantId: String? = null

    private var isEnrolled = false

    private var isExpired = false

    private var hasSampleSections = false

    private var comingSoonText: String? = null

    private var selectedTabPosition = 0

    private var isDefaultVariant = true

    private var currencySymbol: String = ""

    private var isAvailableOnAndroid = true

    private var queryParams: HashMap<String, String> = ParamsUtil.defaultParams()

    private var isFirstResume = true

    /**
     * Draws link text in the primary colour, underlined only when asked. The base click does
     * nothing, so callers override onClick.
     */
    open class ActivityLinkSpan(val activity: Activity, private var isUnderlined: Boolean) : ClickableSpan() {

        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderlined
            ds.color = ContextCompat.getColor(activity, R.color.colorPrimary)
        }
    }

    // Adds (strings[1] == "true") or removes the course strings[0] from the wishlist.
    class WishlistTask : AsyncTask<String, String, String>() {

        /**
         * Returns null on success and "false" on IllegalStateException or IOException. Other
         * exceptions propagate. Needs at least two strings.
         */
        override fun doInBackground(vararg strings: String): String? {
            try {
                if (strings[1] == "true") {
                    ApiClient.post("wishlist/" + strings[0] + "/add", HashMap())
                } else {
                    ApiClient.post("wishlist/" + strings[0] + "/remove", HashMap())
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

        override fun onPreExecute() {
            super.onPreExecute()
        }
    }

    private fun setupClickListeners() {
        getBinding().ivBack.setOnClickListener { onBackClicked() }

        getBinding().backIcon2.setOnClickListener { onCloseClicked() }

        getBinding().swipeRefreshLayout.setOnRefreshListener { reloadTabs() }

        getBinding().ivShare.setOnSafeClickListener {
            showShareOptionsSheet()
        }

        getBinding().shareIcon2.setOnSafeClickListener {
            showShareOptionsSheet()
        }

        getBinding().buyNowTv.setOnClickListener { onBuyNowClicked() }

        addGlobalLayoutListener(this)
    }

    private fun setupTabScrolling() {
        // The sticky-scroll header is used only with more than four tabs. Otherwise the tab card
        // and sticky header are hidden.
        if (tabLayout.tabCount > 4) {
            getBinding().nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
               onStickyScroll(view, scrollX, scrollY, oldScrollX, oldScrollY)
            })
        } else {
            getBinding().tabsCardView.visibility = View.GONE
            getBinding().stickyHeader.visibility = View.GONE
        }
    }

    private fun reloadTabs() {
        // With no tabs present, nothing is removed. Otherwise the listener is detached together
        // with the tabs before the data is fetched again.
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        }
        // Throws if courseUrl was never set.
        fetchReferralData(courseUrl!!)
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun linkifyText(
        s: Spanned,
        tv: TextView,
        i: Int, expandText: String,
        expanded: Boolean
    ): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder(s)
        val inputText = s.toString()
        // Only the first case-sensitive occurrence of expandText becomes clickable.
        if (inputText.contains(expandText)) {
            stringBuilder.setSpan(
                object : ActivityLinkSpan(this, false) {
                    override fun onClick(view: View) {
                        // When expanded, tapping opens the full description screen. Otherwise
                        // tv.tag must hold the full text, which replaces the shown text before it
                        // is collapsed again.
                        if (expanded) {
                            val intent = Intent(
                                this@CourseLandingPageActivity,
                                StoreBookDescriptionDetailActivity::class.java
                            )
                            intent.putExtra("BUY_BTN_TEXT", getBinding().buyNowTv.text.toString())
                            intent.putExtra("IS_SINGLE_PRICE", isFirstLoad(this@CourseLandingPageActivity))
                            intent.putExtra("BOOK_TITLE", getBookEntity(this@CourseLandingPageActivity)?.title)
                            intent.putExtra("BOOK_DESCRIPTION", getDescription(this@CourseLandingPageActivity))
                            intent.putExtra("DEEP_LINK", getAppDeepLink(this@CourseLandingPageActivity))
                            // Throws if no book entity is available, while the title above
                            // tolerates null.
                            intent.putExtra("COURSE_WEB_URL", getBookEntity(this@CourseLandingPageActivity)!!.webUrlId)
                            if (!getHowToUse(this@CourseLandingPageActivity).isNullOrEmpty()) {
                                intent.putExtra("HOW_TO_USE", getHowToUse(this@CourseLandingPageActivity));
                            }
                            // Request code 2 identifies this launch in onActivityResult.
                            startActivityForResult(intent, 2)
                        } else {
                            // Re-assigning the same params requests a new layout pass for the
                            // changed text length.
                            tv.layoutParams = tv.layoutParams
                            tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
                            tv.invalidate()
                            setExpandableText(tv, i, mApp.getSpString(R.string.read_more_label, "read_more_label"), true)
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

    private fun onBuyNowClicked() {
        // A null comingSoonText means the button buys the course. Otherwise it opens the package
        // or the purchased course.
        if (comingSoonText == null) {
            if (checkoutV2Enabled) {
                checkout()
            } else if ((book?.productVariants != null) && !book?.productVariants.isNullOrEmpty()) {
                if (book?.productVariants?.get(0) != null) {
                    applyProductVariant(book?.productVariants?.get(0)!!)
                }
            }
        } else {
            // Stops here if the user was sent to complete their profile.
            if (redirectIfProfileIncomplete()) return
            if (isPackage) {
                val intent = Intent(this, MyPackageCoursesActivity::class.java)
                intent.putExtra("PACKAGE_ID", book!!.bookId)
                intent.putExtra("PACKAGE_TITLE", book!!.getTitle())
                startActivity(intent)
            } else {
                openPurchasedCourse()
            }
        }
    }

    /**
     * Only isCourse has a default, so callers that omit it must name entity.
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

    /**
     * Only ever makes the section visible; it is never hidden here.
     */
    private fun showVariantsSection() {
        if (finishAfterPayment) {
            getBinding().variantsSection.visibility = View.VISIBLE
        }
    }

    private fun updatePriceDisplay(
        price: String?,
        mrp: String?,
        publicPrice: String?,
        actualPrice: String
    ) {
        // Only the exact string "0" in price or publicPrice counts as free. In that case the buy
        // button reads as free and both price views are hidden.
        if (price == "0" || publicPrice == "0") {
            getBinding().buyNowTv.text = mApp.getSpString(R.string.get_for_free, "get_for_free")
            getBinding().priceTv.visibility = View.INVISIBLE
            getBinding().originalPriceTv.visibility = View.GONE
        } else {
            if (mSessionUtility.isPriceVisible()) {
                if (mrp != null) {
                    getBinding().priceTv.visibility = View.VISIBLE
                    if (actualPrice.toDouble() > 0.0) {
                        getBinding().priceTv.text = currencySymbol + mrp
                        getBinding().discountTv.visibility = View.VISIBLE
                        getBinding().originalPriceTv.text = currencySymbol + publicPrice
                        getBinding().originalPriceTv.visibility = View.VISIBLE
                        // Or-ing keeps the view's existing paint flags, and this method never
                        // clears the strike-through flag.
                        getBinding().originalPriceTv.paintFlags =
                            getBinding().originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        getBinding().discountTv.visibility = View.GONE
                        getBinding().originalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                        getBinding().originalPriceTv.setTextColor(Color.parseColor("#878C90"));
                        getBinding().priceTv.text = currencySymbol + mrp
                        getBinding().originalPriceTv.text = mApp.getSpString(R.string.taxes, "taxes")
                        getBinding().originalPriceTv.visibility = View.VISIBLE
                    }
                } else {
                    getBinding().priceTv.text = currencySymbol + price
                    getBinding().priceTv.visibility = View.VISIBLE
                    if (actualPrice.toDouble() > 0.0) {
                        getBinding().originalPriceTv.text = currencySymbol + publicPrice
                        getBinding().originalPriceTv.visibility = View.VISIBLE
                        getBinding().originalPriceTv.paintFlags =
                            getBinding().originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        getBinding().originalPriceTv.visibility = View.GONE
                    }
                }
            } else {
                getBinding().priceTv.visibility = View.GONE
                getBinding().discountTv.visibility = View.GONE
                getBinding().originalPriceTv.visibility = View.GONE
                getBinding().buyNowTv.visibility = View.GONE
            }

            // This runs even when the price is hidden and the button is already GONE, so the text
            // is still reset.
            getBinding().buyNowTv.text = mApp.getSpString(R.string.buy_now, "buy_now")
        }

        // This block runs after the button text is set, so a non-null comingSoonText replaces "buy
        // now". Moving it earlier would let the price branch overwrite it.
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
                    getBinding().buyNowTv.text = comingSoonText
                    getBinding().priceTv.visibility = View.INVISIBLE
                    getBinding().discountTv.visibility = View.GONE
                    getBinding().originalPriceTv.visibility = View.GONE
                    getBinding().couponLabelTv.visibility = View.GONE
                } else {
                    showCouponLabel()
                }
                isAvailableOnAndroid = true
            } else {
                isAvailableOnAndroid = false
            }
        }
    }

    private fun fetchBestCoupon(
        courseId: String
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["courseId"] = courseId
        // currencyCode must be set before this call. country is sent only when non-empty.
        params["currencyCode"] = currencyCode!!
        if (!country.isNullOrEmpty()) {
            params["country"] = country!!
        }
        ReaderApiClient
            .fetchBestCoupon(params, object : ReaderApiClient.BestCouponCallback {
                // A body that is not a JSON object throws before setupViews runs. Both outcomes
                // otherwise build the views, so a missing coupon does not block the page.
                override fun onSuccess(bestCoupon: String) {
                    onDetailsLoaded(JSONObject(bestCoupon))
                    setupViews()
                }

                override fun onError(error: ErrorInfo?) {
                    setupViews()
                }
            })
    }

    private fun setupVariantSelection(
        variants: ArrayList<ProductVariantOld>?,
        productTitle: String
    ) {
        // The whole method does nothing when the book is not available on Android.
        if (book!!.isAvailableOnAndroid) {
            if (comingSoonText != null) {
                getBinding().buyNowTv.text = comingSoonText
                getBinding().priceTv.visibility = View.INVISIBLE
                getBinding().discountTv.visibility = View.GONE
                getBinding().originalPriceTv.visibility = View.GONE
                getBinding().couponLabelTv.visibility = View.GONE
                // Returns before the dropdown icon and variant container are touched.
                isAvailableOnAndroid = true
                return
            } else {
                // Reaching this point clears both flags, unlike the coming-soon path, which keeps
                // isAvailableOnAndroid true.
                isDefaultVariant = false
                isAvailableOnAndroid = false
            }
            getBinding().variantDropdownIv.visibility = View.GONE

            if (mSessionUtility.isPriceVisible()) {
                getBinding().variantContainer.visibility = View.VISIBLE
            } else {
                getBinding().variantContainer.visibility = View.GONE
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

            // The sheet gets the full list as passed, which may be null or empty.
            getBinding().variantSelector.setOnClickListener { showVariantSheet(variants) }
        }
    }
}
