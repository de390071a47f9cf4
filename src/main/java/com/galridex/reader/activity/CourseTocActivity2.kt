package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.ErrorInfo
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
        // An assessment opens its report (the attempts, scores and leaderboard of QuizReportActivity).
        val open: (() -> Unit)? = if (item.optString("type") != "assessment") null else {
            {
                startActivity(Intent(this, QuizReportActivity::class.java).putExtra("ASSESSMENT_id", item.optString("assessmentId"))
                    .putExtra("COURSE_ID", courseId).putExtra("COURSE_NAME", intent.getStringExtra("TITLE"))
                    .putExtra("ASSESSMENT_TITLE", item.optString("title")))
            }
        }
        ListScreens.addRow(container, indent + marker + item.optString("title"), item.optString("type"), open)
    }

    companion object {
        @JvmField
        var shouldRefresh = false
    }
}
