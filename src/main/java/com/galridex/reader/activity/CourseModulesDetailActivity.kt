/*
 * Shows a course's contents in one vertical list, filled from the launching intent in one of two
 * modes. A package course lists its books through AnyFeedCourseItemAdapter; any other course lists
 * its table of contents through CourseTocAdapter. onCreate inflates the binding and sets the
 * content view before readIntentExtras. readIntentExtras reads the extras, picks the mode,
 * installs the adapter and wires the back and share buttons. openCourseToc hands the course on to
 * CourseTocActivity2, forwarding extras from this activity's own intent.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.CourseModulesDetailBinding
import com.galridex.reader.adapters.CourseTocAdapter
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.entities.CourseTocParent
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseItemAdapter
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.ShareHelper
import com.galridex.reader.utility.setupEdgeToEdgeBottomPadding

class CourseModulesDetailActivity : BaseActivity() {

    /**
     * Assigned in onCreate. The setup methods all read it, so none of them may run before
     * inflation.
     */
    lateinit var binding : CourseModulesDetailBinding

    /**
     * Filled only for a non-package course. setupTocAdapter asserts it is non-null, so the
     * COURSE_TOC_ITEMS extra must be present then.
     */
    private var courseTocItems: ArrayList<CourseTocParent>? = null
    private var isPackageCourse = false
    private var isSample = false
    private var openCourseItem = false
    /**
     * Set only for a non-package course, so for a package course it is still null when
     * openCourseToc forwards it.
     */
    private var courseId: String? = null
    private var deepLink: String = ""
    private var courseWebUrl: String = ""
    private var packageItems: ArrayList<BookEntity> = arrayListOf()
    /**
     * Stays empty unless the course is a sample. For a sample with no SAMPLE_SECTIONS extra it
     * becomes null.
     */
    private var sampleSections: String? = ""

    private fun setupTocAdapter() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CourseModulesDetailActivity, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            // The purchase flag and title are read from this activity's intent at the moment the
            // adapter is built.
            adapter = CourseTocAdapter(
                this@CourseModulesDetailActivity,
                courseId,
                courseTocItems!!,
                false,
                isSample,
                sampleSections,
                intent.getBooleanExtra("IS_PURCHASED", false),
                intent.getStringExtra("TITLE")
            )
        }
    }

    /**
     * The list shows packageItems at full width with the last item padded.
     */
    private fun setupPackageList() {
        val customLayoutManager = WrapContentLinearLayoutManager(this@CourseModulesDetailActivity)

        binding.recyclerView.apply{
            layoutManager = customLayoutManager
            adapter = AnyFeedCourseItemAdapter(
                activity = this@CourseModulesDetailActivity,
                books = packageItems,
                fullWidth = true,
                lastItemPadded = true,
                eventProperties = AmplitudeUtils.buildEventProperties(page = "course_landing_page", "", false,
                    layoutType = "vertical")
            ).apply {
                // openCourseItem is read from the intent before this method is called, which
                // readIntentExtras ensures.
                previewEnabled = openCourseItem
            }

            isNestedScrollingEnabled = false
        }
    }

    private fun readIntentExtras() {
        // Both extras are asserted non-null, so the launching intent must carry DEEP_LINK and
        // COURSE_WEB_URL, if only as empty strings.
        deepLink = intent.getStringExtra("DEEP_LINK")!!
        courseWebUrl = intent.getStringExtra("COURSE_WEB_URL")!!

        isPackageCourse = intent.getBooleanExtra("IS_PACKAGE_COURSE", false)

        if (isPackageCourse) {
            openCourseItem = intent.getBooleanExtra("OPEN_COURSE_ITEM", false)
            packageItems = intent.getSerializableExtra("PACKAGE_ITEMS") as ArrayList<BookEntity>
            setupPackageList()
        } else {
            courseTocItems = intent.getSerializableExtra("COURSE_TOC_ITEMS") as ArrayList<CourseTocParent>?
            isSample = intent.getBooleanExtra("IS_SAMPLE", false)
            if (isSample) {
                sampleSections = intent.getStringExtra("SAMPLE_SECTIONS")
            }
            courseId = intent.getStringExtra("COURSE_ID")!!
            setupTocAdapter()
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.shareButton.setOnClickListener {
            if (deepLink.isNotEmpty()) {
                ShareHelper().share(this, deepLink)
            } else if (courseWebUrl.isNotEmpty()) {
                ShareHelper().share(this, "https://" + mSessionUtility.getDomainName() + "/s/store/courses/description/" + courseWebUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScreenshotSecurity()

        window.statusBarColor = ContextCompat.getColor(this@CourseModulesDetailActivity, R.color.black)

        binding = CourseModulesDetailBinding.inflate(layoutInflater)
        val tocContainer = binding.llMain

        setContentView(binding.root)

        setupEdgeToEdgeBottomPadding(tocContainer)

        // Runs last because it builds adapters and listeners on the binding created above.
        readIntentExtras()
    }

    /**
     * A null or empty openItemId adds no OPEN_ITEM extra. IS_SAMPLE is always sent as false here,
     * whatever isSample holds.
     */
    fun openCourseToc(openItemId: String? = null) {
        val intent = Intent(this@CourseModulesDetailActivity, CourseTocActivity2::class.java).apply {
            putExtra("IS_DOWNLOADED", false)
            putExtra("TITLE", this@CourseModulesDetailActivity.intent.getStringExtra("TITLE"))
            putExtra("COURSE_ID", courseId)
            putExtra("COURSE_TYPE", "normal")
            putExtra("IS_SAMPLE", false)
            if (!openItemId.isNullOrEmpty()) {
                putExtra("OPEN_ITEM", openItemId)
            }
            putExtra("IS_ITEM_DOWNLOADABLE", this@CourseModulesDetailActivity.intent.getStringExtra("IS_ITEM_DOWNLOADABLE"))
            putExtra("VALIDITY_TYPE", this@CourseModulesDetailActivity.intent.getStringExtra("VALIDITY_TYPE"))
        }
        startActivity(intent)
    }
}
