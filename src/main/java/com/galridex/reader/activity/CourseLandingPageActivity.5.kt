package com.galridex.reader.activity

import android.os.AsyncTask
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.video.CourseActionListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.galridex.learn.reader.R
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
import com.galridex.reader.entities.ProductVariantOld
import com.galridex.reader.entities.Testimonials
import com.galridex.reader.fragments.PickPlanBottomSheetFragment
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.LinkWebViewClient
import com.galridex.reader.utility.ShareHelper
import com.galridex.reader.utility.UserProfileUtils
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private var modulesCount: Int = 0
    private var bookId: String? = null
    private var book: BookEntity? = null
    private var courseToc: ArrayList<CourseTocParent>? = null
    private var courseBannerUrl: String? = null
    private var wishlistTask: WishlistTask? = null
    private var inWishlist: Boolean = false
    private var shortDescription: String? = null
    private var authorName: String? = null
    private lateinit var tabLayout: TabLayout
    private var tocAdapter: CourseContentAdapter? = null

    private var ratingJson: JSONObject? = null
    private var averageRating: String? = null
    private var selectedVariantId: String? = null
    private var country: String? = null
    private var faqToc: ArrayList<CourseTocParent>? = null

    private var allowDiscussions: Boolean = true
    private var deepLink: String? = null

    private var ratingCountText: String = ""

    private var hasImages = false

    private var isPackage = false

    private var isCourseFree2: Boolean = false

    private val bookList: ArrayList<BookEntity> = ArrayList()

    private var isDescriptionExpanded: Boolean = true

    private var expiredPlanId: String = ""

    private var showLearners2 = true

    private var isReviewsVisible: Boolean = true

    private var covers: Covers? = null
    private var testimonials: Testimonials? = null
    private var features: Features? = null
    private var highlights: Highlights? = null
    private var isBuying2: Boolean = false
    private var promoCodeText2: String = ""
    private var discountPercent2: Int = 0

    private var coverIndex = 0

    private var courseDiscussionsEnabled: Boolean = false

    private var finishAfterPayment: Boolean = false

    private var comingSoonText: String? = null

    private var creatorsInfo: CreatorsInfoList? = null
    private var enrolledLearners: EnrolledLearners? = null

    private var faq: Faq? = null

    private fun setupViews() {
        if (isFinishing) return

        setupVideoSlider()

        bindCourseDetails()
        updateCreditLabel()
        updateMembershipButton()

        if (hasImages) {
            showHighlights()
            showFeatures()
        }

        setupCoursesTab()
        showCertificate()

        setupTestimonialsTab()
        setupFaqTab()
        showCreators()
        showReviews()

        setupTabScrolling()
        tabLayout.addOnTabSelectedListener(tabSelectionListener)

        if (!hasImages) {
            updateCartBadge()
            setupWishlistButton()
        } else {
            binding.cartButton.visibility = View.GONE
            binding.wishlistButton.visibility = View.GONE
        }

        updateLoadingViews()
        adjustReviewLayout()

        autoClickPurchase()
    }
    private fun loadDescriptionIntoWebView(htmlContent: String?, webView: WebView, isFaq: Boolean) {
        if (htmlContent.isNullOrEmpty()) {
            if (isFaq) binding.overviewLayout.visibility = View.GONE
            webView.visibility = View.GONE
            return
        }

        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary99)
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
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        webView.visibility = View.VISIBLE
        if (isFaq) {
            binding.overviewLayout.visibility = View.VISIBLE
            tabLayout.addTab(tabLayout.newTab().setText(mApp.getLocalizedString(R.string.overview, "overview")))
        }
    }

    class WishlistTask : AsyncTask<String, String, String?>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: String): String? {
            var status: String? = null

            try {
                if (strings[1] == "true") {
                    ApiClient.sendRequest("wishlist/" + strings[0] + "/add", java.util.HashMap())
                } else {
                    ApiClient.sendRequest("wishlist/" + strings[0] + "/remove", java.util.HashMap())
                }
            } catch (e1: IllegalStateException) {
                e1.printStackTrace()
                status = "false"
            } catch (e1: IOException) {
                e1.printStackTrace()
                status = "false"
            }


            return status
        }
    }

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

    private fun openCourseDescription() {
        if (!deepLink.isNullOrEmpty()) {
            ShareHelper().shareLink(this, deepLink)
            return
        }
        val webUrlId = book?.getWebUrlId()
        if (!webUrlId.isNullOrEmpty()) {
            val url = "https://${mSessionUtility.getStoreDomain()}/s/store/courses/description/$webUrlId"
            ShareHelper().shareLink(this, url)
            return
        }
        Toast.makeText(this, "Please wait for content to load", Toast.LENGTH_SHORT).show()
    }

    private fun parsePromoBanner(response: JSONObject) {
        val promoObj = response.optJSONObject("promoCodeBannerObj")
        if (promoObj != null) {
            if(mSessionUtility.isPromoBannerEnabled()){
                isBuying2 = true
            }
            promoCodeText2 = promoObj.getString("code")
            discountPercent2 = promoObj.getInt("discountPercent")
        }
    }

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

    private fun parseCourseResponse(response: JSONObject) {
        val creatorsArray: JSONArray
        if (response.has("creatorsInfo")) {
            creatorsArray = response.getJSONArray("creatorsInfo")
            creatorsInfo = Gson().fromJson<CreatorsInfoList>(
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
        averageRating = o.getJSONObject("galridex:resource").optString("galridex:howtouse", "")
        courseBannerUrl = o.getJSONObject("galridex:resource")
            .optString("galridex:description", "")

        if (courseBannerUrl != null && courseBannerUrl!!.isNotEmpty() && courseBannerUrl != "{}") {
            val resources = qe.c_2.j(courseBannerUrl).n2()
            val cover = resources.e2()
            bookId = cover
        }

        coverIndex = o.getJSONObject("galridex:resource").optInt("galridex:coverVersion", 0)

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

        allowDiscussions = courseDiscussionsEnabled && o.getJSONObject("galridex:resource")
            .optBoolean("galridex:allowDiscussions", true)

        if (response.has("userReport")) {
            val report = response.getJSONObject("userReport")
            isDescriptionExpanded = report.optBoolean("isValid", true)
            val expiredPlanIdValue = report.optString("expiredPlanId", "")
            expiredPlanId = expiredPlanIdValue
        }


        if (response.has("userReport") && !finishAfterPayment && (!mSessionUtility.isStatusHidden() || mSessionUtility.isStatusOverridden())) {
            val item = response.getJSONObject("userReport")

            if (item.optBoolean("isValid", true)) {
                comingSoonText = item.optString("status", null)
            }
        }


        shortDescription = o.getJSONObject("galridex:resource")
            .optString("galridex:shortDescription", "")
        authorName = o.getJSONObject("galridex:resource").optString("galridex:publisher", "")
        book =
            UserProfileUtils.parseBookEntity(mSessionUtility, o, country, mSessionUtility.getUserCurrency())

        if (o.has("faq") && hasImages) {
            val faqArray = o.getJSONArray("faq")
            faqToc = ArrayList()
            val len = faqArray.length()
            for (i in 0 until len) {
                val itemObj = faqArray.getJSONObject(i)
                val parent = parseFaqItem(itemObj, true)
                val children = ArrayList<CourseTocItem>()
                val itemObj2 = faqArray.getJSONObject(i)
                children.add(parseFaqItem(itemObj2, false))
                val topic = CourseTocParent(parent, children)
                faqToc!!.add(topic)
            }
        }

        if (o.getJSONObject("galridex:resource").has("galridex:items")) {
            isPackage = false
            val tocArray =
                o.getJSONObject("galridex:resource").getJSONArray("galridex:items")
            if(!hasImages) modulesCount = tocArray.length()
            courseToc = ArrayList()
            val len2 = tocArray.length()
            for (i1 in 0 until len2) {
                val item = tocArray.getJSONObject(i1)
                val parent = parseTocItem(item)
                val tocParent: CourseTocParent
                if (item.has("items") && item["items"] is JSONArray) {
                    val innerArray = item.getJSONArray("items")
                    val children = ArrayList<CourseTocItem>()
                    val len3 = innerArray.length()
                    for (i2 in 0 until len3) {
                        val itemObj = innerArray.getJSONObject(i2)
                        val childItem = parseTocItem(itemObj)
                        children.add(childItem)
                    }

                    if (parent.getType() == "label") {
                        parent.setSubTitle(
                            mApp.getLocalizedCountString(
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

            isCourseFree2 = o.getJSONObject("galridex:resource")
                .optBoolean("galridex:showDescriptionInternalCourses", false)

            val coursesArray = o.getJSONArray("courses")
            val len4 = coursesArray.length()
            for (i3 in 0 until len4) {
                val bookEntity = UserProfileUtils.parseBookEntity(
                    mSessionUtility,
                    coursesArray.getJSONObject(i3), country, mSessionUtility.getUserCurrency()
                )
                bookList.add(bookEntity)
                if (book != null) {
                    book!!.setHasPhysicalGoods(bookEntity.isHasPhysicalGoods())
                }
            }
        }
    }

    private fun showLoadingState() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.loadingShimmer.shimmerContainer.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

}
