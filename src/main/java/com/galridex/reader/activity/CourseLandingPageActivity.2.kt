package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.CourseActionListener
import app.video.VideoPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.galridex.learn.reader.R
import com.galridex.reader.adapters.CourseTocAdapter
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.entities.Covers
import com.galridex.reader.entities.Testimonials
import com.galridex.reader.entities.VideoItem
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseItemAdapter
import com.galridex.reader.home.livesessions.TestimonialPagerAdapter
import com.galridex.reader.models.Testimonial
import com.galridex.reader.network.ApiClient
import com.galridex.reader.onboarding.activities.CustomFieldsActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.GenUtil
import com.galridex.reader.utility.ImagePickerUtils
import java.io.IOException
import java.util.HashMap
import org.json.JSONObject

class CourseLandingPageActivity : BaseActivity(), CourseActionListener {

    private lateinit var tabLayout: TabLayout
    private val bookList: ArrayList<BookEntity> = ArrayList()

    private var shareLink: String? = null
    private var modulesCount: Int = 0
    private var book: BookEntity? = null
    private var courseToc: ArrayList<CourseTocParent>? = null
    private var faqTocItems: ArrayList<CourseTocParent>? = null
    private var hasImages: Boolean = false
    private var isPackage: Boolean = false
    private var courseJson: JSONObject? = null
    private var verifyIndianPhonesOnly: Boolean = false
    private var isWishlisted: Boolean = false
    private var openCourseItem: Boolean = false
    private var deepLink: String? = null

    private var hasSampleSections: Boolean = false
    private var comingSoonText: String? = null
    private var covers: Covers? = null
    private var coverIndex: Int = 0
    private var testimonials: Testimonials? = null
    private var courseDescription: String? = null
    private var courseTitle: String = ""
    private var isAvailableOnAndroid: Boolean = true

    open class ColoredClickableSpan(val activity: Activity, private var underline: Boolean) : ClickableSpan() {

        // Clicks are handled by subclasses
        override fun onClick(widget: View) {
        }

        /**
         * Every span of this type draws in the primary color, and it is underlined only when
         * requested.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setUnderlineText(underline)
            ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        }
    }

    // Adds or removes a course from the wishlist; arguments are the course id and "true" to add
    class WishlistTask : AsyncTask<String, String, String>() {

        /**
         * Returns null when the request completes and "false" when it throws IllegalStateException
         * or IOException; any other exception is not caught here. Only the exact string "true"
         * adds; any other second argument removes.
         */
        override fun doInBackground(vararg strings: String): String? {
            try {
                if (strings[1] == "true") {
                    ApiClient.post("wishlist/" + strings[0] + "/add", HashMap<String, String>())
                } else {
                    ApiClient.post("wishlist/" + strings[0] + "/remove", HashMap<String, String>())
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

    /**
     * A null list and an empty list both hide the FAQ section, and the FAQ tab is added only when
     * there are items.
     */
    private fun setupFaqTab() {
        if (faqTocItems != null && faqTocItems!!.isNotEmpty()) {
            getBinding().rvFaqs.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
            getBinding().rvFaqs.setNestedScrollingEnabled(false)
            val courseId = book?.bookId
            val area = ""
            // Any non-null coming-soon text marks the items as locked.
            val isLocked = comingSoonText != null
            val adapter = CourseTocAdapter(
                this, courseId, faqTocItems!!, true,
                false, area, isLocked
            )
            getBinding().rvFaqs.setAdapter(adapter)
            getBinding().txtFaqsLabel.setVisibility(View.VISIBLE)
            getBinding().faqsCard.setVisibility(View.VISIBLE)
            getBinding().rvFaqs.setVisibility(View.VISIBLE)
            tabLayout.addTab(tabLayout.newTab().D(mApp.getLocalizedString(R.string.faqs, "faqs")))
        } else {
            getBinding().txtFaqsLabel.setVisibility(View.GONE)
            getBinding().faqsCard.setVisibility(View.GONE)
            getBinding().rvFaqs.setVisibility(View.GONE)
        }
    }

    private fun hideCoursePlaceholders() {
        val b = getBinding()
        b.txtCertificationLabel.setVisibility(View.GONE)
        b.txtCertificateDescription.setVisibility(View.GONE)
        b.certificateCard.setVisibility(View.GONE)
    }

    /**
     * Slides are built in order: completed videos first, then either every cover image or one
     * generated cover. Example: three videos with two completed and hasImages false gives three
     * pages. The thumbnail is used only when that list ends up empty, which can only happen when
     * hasImages is true.
     */
    private fun setupVideoSlider() {
        val mediaList = ArrayList<VideoItem>()
        val videoCount = if (covers != null && covers!!.videos != null) covers!!.videos!!.size else 0
        for (i in 0 until videoCount) {
            val item = if (covers != null && covers!!.videos != null) covers!!.videos!![i] else null
            val status = item?.status
            // Videos with any other status, or a null status, are left out of the slider.
            if (status == "completed") {
                mediaList.add(item!!)
            }
        }
        if (hasImages) {
            val imageCount = if (covers != null && covers!!.images != null) covers!!.images!!.size else 0
            for (i in 0 until imageCount) {
                val url = if (covers != null && covers!!.images != null) covers!!.images!![i] else null
                mediaList.add(VideoItem(type = "img", image = url))
            }
        } else {
            // book must be set here, or the non-null assertion throws.
            val url = ImagePickerUtils.buildCourseCoverUrl(book!!.bookId, coverIndex, null)
            mediaList.add(VideoItem(type = "img", image = url))
        }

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
        // With no media and no thumbnail, the slider keeps no adapter and the dots are never
        // bound.
        if (adapter != null) {
            val activity = this
            // Posted so the height is computed after layout, when the pager's width is known; it
            // runs after the adapter below is set.
            getBinding().vpSlider.post { adjustSliderHeight(activity) }
            getBinding().vpSlider.setAdapter(adapter)
            getBinding().dotsIndicator.setViewPager(getBinding().vpSlider)
            // INVISIBLE rather than GONE keeps the indicator's space for a single page.
            if (adapter.count == 1) {
                getBinding().dotsIndicator.setVisibility(View.INVISIBLE)
            }
        }
    }

    private fun adjustSliderHeight(activity: CourseLandingPageActivity) {
        val binding = activity.getBinding()
        binding.vpSlider.layoutParams.height =
            GenUtil.scaleCompact(binding.vpSlider.width)
    }

    private fun setupTestimonialsTab() {
        if (testimonials != null && testimonials!!.size > 0) {
            val m = ArrayList<Testimonial>()
            for (t in testimonials!!) {
                // Each element is cast to Testimonial; an element of another type throws
                // ClassCastException.
                m.add(t as Testimonial)
            }
            val pagerAdapter = TestimonialPagerAdapter(supportFragmentManager, m, true)
            getBinding().testimonialSlider.setClipToPadding(false)
            // The margin is in pixels, not dp.
            getBinding().testimonialSlider.setPageMargin(40)
            getBinding().testimonialSlider.setAdapter(pagerAdapter)
            getBinding().testimonialDotsIndicator.setViewPager(getBinding().testimonialSlider)
            getBinding().testimonialLabel.setVisibility(View.VISIBLE)
            getBinding().testimonialSlider.setVisibility(View.VISIBLE)
            getBinding().testimonialDotsIndicator.setVisibility(View.VISIBLE)
            tabLayout.addTab(tabLayout.newTab().D(mApp.getLocalizedString(R.string.testimonials, "testimonials")))
        } else {
            getBinding().testimonialLabel.setVisibility(View.GONE)
            getBinding().testimonialSlider.setVisibility(View.GONE)
            getBinding().testimonialDotsIndicator.setVisibility(View.GONE)
        }
    }

    /**
     * The bottom section is shown only when the course is available on Android; the refresh
     * spinner and shimmer are cleared either way.
     */
    private fun updateLoadingViews() {
        getBinding().swipeRefreshLayout.setRefreshing(false)
        getBinding().backgroundView.setVisibility(View.GONE)
        getBinding().shimmerLayoutVertical.back2.setVisibility(View.GONE)
        if (isAvailableOnAndroid) {
            getBinding().bottomSection.setVisibility(View.VISIBLE)
        } else {
            getBinding().bottomSection.setVisibility(View.GONE)
        }
    }

    private fun setupCoursesTab() {
        var needsViewMore = false
        if (isPackage) {
            getBinding().packageChip.setText(
                mApp.getFormattedString(R.string.course_count, "course_count", bookList.size)
            )
            getBinding().packageChip.setVisibility(View.VISIBLE)
            getBinding().txtModulesLabel.setText(mApp.getLocalizedString(R.string.courses_included, "courses_included"))
            val packageLayoutManager = WrapContentLinearLayoutManager(this)
            val source = AmplitudeUtils.getSourceJson("course_landing_page", "", false, layoutType = "vertical")
            // Only the first five courses are previewed, while the chip above still shows the full
            // count. Example: eight courses show five rows, a chip of eight and the View more
            // button.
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
            itemAdapter.setPreviewEnabled(openCourseItem)
            getBinding().rvPackageCourses.setLayoutManager(packageLayoutManager)
            getBinding().rvPackageCourses.setAdapter(itemAdapter)
            getBinding().rvPackageCourses.setNestedScrollingEnabled(false)
            getBinding().txtModulesLabel.setVisibility(View.VISIBLE)
            getBinding().modulesCard.setVisibility(View.GONE)
            getBinding().rvPackageCourses.setVisibility(View.VISIBLE)
            tabLayout.addTab(tabLayout.newTab().D(mApp.getLocalizedString(R.string.courses_included, "courses_included")))
        } else {
            getBinding().packageChip.setVisibility(View.GONE)
            getBinding().txtModulesLabel.setText(
                mApp.getLocalizedString(R.string.modules, "modules")
            )

            if (modulesCount > 0) {
                // The preview length follows modulesCount, not the size of courseToc. Example:
                // modulesCount 14 shows the first ten modules and the View more button; null
                // entries among those ten are skipped.
                val previewToc: ArrayList<CourseTocParent>? = if (modulesCount > 10) {
                    needsViewMore = true
                    val subList = ArrayList<CourseTocParent>()
                    for (i in 0 until 10) {
                        if (courseToc != null && courseToc!![i] != null) {
                            subList.add(courseToc!![i])
                        }
                    }
                    subList
                } else {
                    needsViewMore = false
                    courseToc
                }
                getBinding().rvCourseToc.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                getBinding().rvCourseToc.setNestedScrollingEnabled(false)
                val courseId = book?.bookId
                val isSample = book?.isSample == true
                val sampleSections = book?.sampleSectionJsonArray
                val isLocked = comingSoonText != null
                // courseToc must be non-null when modulesCount is between 1 and 10, because the
                // list is passed with a non-null assertion.
                val tocAdapter = CourseTocAdapter(
                    this, courseId, previewToc!!,
                    false, isSample, sampleSections, isLocked
                )
                getBinding().rvCourseToc.setAdapter(tocAdapter)
                getBinding().txtModulesLabel.setVisibility(View.VISIBLE)
                getBinding().modulesCard.setVisibility(View.VISIBLE)
                tabLayout.addTab(tabLayout.newTab().D(mApp.getLocalizedString(R.string.modules, "modules")))
            } else {
                getBinding().txtModulesLabel.setVisibility(View.GONE)
                getBinding().modulesCard.setVisibility(View.GONE)
                getBinding().btnViewMore.setVisibility(View.GONE)
                needsViewMore = false
            }
            getBinding().rvPackageCourses.setVisibility(View.GONE)
        }
        // The button appears only when a preview list was cut short; the full list is opened in
        // CourseModulesDetailActivity.
        if (needsViewMore) {
            getBinding().btnViewMore.setVisibility(View.VISIBLE)
            val activity = this
            getBinding().btnViewMore.setOnClickListener { view -> openCourseModules(activity, view) }
        } else {
            getBinding().btnViewMore.setVisibility(View.GONE)
        }
    }

    /**
     * Returns true when it has started a screen to complete the profile, so the caller should stop
     * its own action. Checks run in order: email, then phone, then custom fields, and only the
     * first failing one starts a screen.
     */
    private fun redirectIfProfileIncomplete(): Boolean {
        if (mSessionUtility.isNewOnboardingFlow()) {
            return redirectIfUnverified()
        }
        val phone: String = mSessionUtility.getUserInfoByStringKey("phone")
        if (mSessionUtility.getBooleanSetting("userEmailVerify") && !mSessionUtility.getUserInfoByBooleanKey("emailVerified")) {
            val emailIntent = Intent(this, EmailPhoneLoginActivity::class.java)
            emailIntent.putExtra("IS_VERIFY_EMAIL", true)
            emailIntent.putExtra("UPDATE_PROFILE", true)
            startActivity(emailIntent)
            return true
        }
        if (mSessionUtility.getBooleanSetting("userMobileVerify") && !mSessionUtility.getUserInfoByBooleanKey("phoneVerified")) {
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
        if (!AppUtils.isCustomFieldsFilled(this)) {
            val profileIntent = Intent(this, CustomFieldsActivity::class.java)
            profileIntent.putExtra("IS_PART_OF_COURSES", true)
            startActivity(profileIntent)
            return true
        }
        return false
    }

    /**
     * book must be set, since its web URL, offline flag and validity type are read with non-null
     * assertions. Packages pass their course list; single courses pass the table of contents and
     * sample details instead.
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
        intent.putExtra("TITLE", activity.title)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", activity.book!!.isAllowOffLine)
        intent.putExtra("VALIDITY_TYPE", activity.book!!.validityType)
        activity.startActivity(intent)
    }
}
