package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ApiUrlProvider
import com.galridex.reader.utility.AttemptStatus
import com.galridex.reader.utility.ReaderApiClient
import org.json.JSONObject

/**
 * A course's table of contents: loads the course by "COURSE_ID" and lists its sections and
 * items ("galridex:items" of the course resource). "OPEN_ITEM" marks the item to open.
 * A live screen that changed the course's state sets [shouldRefresh] so the list reloads.
 */
class CourseTocActivity2 : BaseActivity() {

    private var courseId: String? = null
    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, intent.getStringExtra("TITLE"))
        container = findViewById(R.id.listContainer)
        courseId = intent.getStringExtra("COURSE_ID")
        loadToc()
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            shouldRefresh = false
            loadToc()
        }
    }

    private fun loadToc() {
        val id = courseId ?: return
        ReaderApiClient.fetchCourseDescription(id, HashMap(), object : ReaderApiClient.CourseDescriptionCallback {
            override fun onSuccess(response: String) {
                container.removeAllViews()
                val data = JSONObject(response).optJSONArray("data")
                val resource = data?.optJSONObject(0)?.optJSONObject("galridex:resource")
                val items = resource?.optJSONArray("galridex:items")
                val openItem = intent.getStringExtra("OPEN_ITEM")
                if (items != null) {
                    for (i in 0 until items.length()) {
                        val item = items.getJSONObject(i)
                        addItem(item, "", openItem)
                        val children = item.optJSONArray("items") ?: continue
                        for (j in 0 until children.length()) addItem(children.getJSONObject(j), "    ", openItem)
                    }
                }
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
    }

    private fun addItem(item: JSONObject, indent: String, openItem: String?) {
        val marker = if (item.optString("id") == openItem) "▶ " else ""
        // An assessment opens its report (the attempts, scores and leaderboard of QuizReportActivity)
        // once attempted, else its instructions sheet, which starts it; a live class opens its waiting room, a PDF its reader,
        // a video its player.
        val open: (() -> Unit)? = if (item.optString("type") == "liveClass") { { openLiveClass(item) } }
        else if (item.optString("type") == "pdf") { { startActivity(Intent(this, PdfReaderActivity::class.java)
            .putExtra("BOOK_ID_EXIST", courseId).putExtra("PAGE_ID", item.optString("id")).putExtra("TITLE", item.optString("title"))) } }
        else if (item.optString("type") == "video") { { openVideo(item) } }
        else if (item.optString("type") != "assessment") null
        else if (item.optString("attemptStatus") == AttemptStatus.NOT_STARTED.getLabel()) { { showQuizInstructions(item) } } else {
            {
                startActivity(Intent(this, QuizReportActivity::class.java).putExtra("ASSESSMENT_id", item.optString("assessmentId"))
                    .putExtra("COURSE_ID", courseId).putExtra("COURSE_NAME", intent.getStringExtra("TITLE"))
                    .putExtra("ASSESSMENT_TITLE", item.optString("title")))
            }
        }
        ListScreens.addRow(container, indent + marker + item.optString("title"), null, open)
    }

    private fun showQuizInstructions(item: JSONObject) {
        QuizInstructionsSheet().apply {
            arguments = Bundle().apply {
                putString("QUIZ_STATE", item.optString("attemptStatus"))
                putString("ITEM_ID", item.optString("assessmentId"))
                putString("COURSE_ID", courseId)
                putString("TITLE", item.optString("title"))
                putString("COURSE_TYPE", intent.getStringExtra("COURSE_TYPE") ?: "normal")
                putString("ASSESSMENT_INSTRUCTION", item.optString("instructions"))
            }
        }.show(supportFragmentManager, "quiz_instructions")
    }

    /**
     * A video plays in ExoPlayerActivity from the course item's HLS playlist, with the course's bottom section; an item
     * with a watch limit hands on its allowed and critical minutes and the learner's minutes watched (0: no limit).
     */
    private fun openVideo(item: JSONObject) {
        startActivity(Intent(this, ExoPlayerActivity::class.java).setData(android.net.Uri.parse(ApiUrlProvider.getServiceUrl("BASE_URL") +
                "courses/$courseId/items/${item.optString("id")}/index.m3u8?mobile=mobile&os=android&authToken=${mApp.authToken}"))
            .putExtra("COURSE_ID", courseId).putExtra("COURSE_NAME", intent.getStringExtra("TITLE"))
            .putExtra("ITEM_ID", item.optString("id")).putExtra("ITEM_TITLE", item.optString("title"))
            .putExtra("ALLOWED_WATCH_TIME", item.optDouble("allowedWatchTime", 0.0))
            .putExtra("CRITICAL_TIME_SPENT", item.optDouble("criticalTimeSpent", 0.0))
            .putExtra("TOTAL_WATCH_TIME", item.optDouble("totalWatchTime", 0.0)))
    }

    /** An LL-HLS stream ("streamType" llhls) waits in LlhlsLiveClassActivity, any other live class in ClxLiveClassActivity. */
    private fun openLiveClass(item: JSONObject) {
        val screen = if (item.optString("streamType") == "llhls") LlhlsLiveClassActivity::class.java else ClxLiveClassActivity::class.java
        startActivity(Intent(this, screen).putExtra("ITEM_ID", item.optString("id")).putExtra("COURSE_ID", courseId)
            .putExtra("COURSE_NAME", intent.getStringExtra("TITLE")).putExtra("ITEM_TITLE", item.optString("title"))
            .putExtra("START_DATE", com.galridex.reader.utility.AppUtils.formatDate(item.optLong("startDate"), "dd MMM yyyy, hh:mm a"))
            .putExtra("IS_LIVE", item.optBoolean("isLive")).putExtra("TIME_TO_LIVE", maxOf(0L, (item.optLong("startDate") - System.currentTimeMillis()) / 1000))
            .putExtra("COURSE_TYPE", intent.getStringExtra("COURSE_TYPE") ?: "normal"))
    }

    companion object {
        @JvmField
        var shouldRefresh = false
    }
}
