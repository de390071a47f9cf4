/*
 * Loads a package by "PACKAGE_ID" through the course-description call, reads the "courses" array
 * of its first data entry, and adds one row per course. Tapping a row opens that course's table of
 * contents in CourseTocActivity2. The list result is shown once the call answers.
 */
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
 * The courses of a package the learner owns ("PACKAGE_ID", "PACKAGE_TITLE"); a course opens its
 * table of contents.
 */
class MyPackageCoursesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, intent.getStringExtra("PACKAGE_TITLE"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        // Without a package id no request is made and showResult is never called, so the list
        // stays as laid out.
        val packageId = intent.getStringExtra("PACKAGE_ID") ?: return
        ReaderApiClient.fetchCourseDescription(packageId, HashMap(), object : ReaderApiClient.CourseDescriptionCallback {
            override fun onSuccess(response: String) {
                // Any missing level ("data", its first object or "courses") gives null and no
                // rows.
                val courses = JSONObject(response).optJSONArray("data")?.optJSONObject(0)?.optJSONArray("courses")
                if (courses != null) {
                    for (i in 0 until courses.length()) {
                        val course = courses.getJSONObject(i)
                        // Falls back to "_id" when the course has no "id" key.
                        val id = course.optString("id", course.optString("_id"))
                        val title = course.optString("title")
                        // The row opens the course as a normal course that is neither downloaded
                        // nor a sample, titled with the row's own title.
                        ListScreens.addRow(container, title, null) {
                            startActivity(Intent(this@MyPackageCoursesActivity, CourseTocActivity2::class.java)
                                .putExtra("TITLE", title)
                                .putExtra("COURSE_ID", id)
                                .putExtra("COURSE_TYPE", "normal")
                                .putExtra("IS_DOWNLOADED", false)
                                .putExtra("IS_SAMPLE", false))
                        }
                    }
                }
                // Runs after the loop even when it added nothing, so an empty "courses" array
                // shows the empty text.
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                // On error no row has been added, so this text always shows in the empty slot.
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
    }
}
