/*
 * Loads the reviews in one request, for at most 50 from offset 0, with no paging. It appends one
 * row per review to the shared list container and then hands the screen to ListScreens.showResult,
 * with either the invitation to rate or the error text.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import org.json.JSONObject

/**
 * All the reviews of a course ("COURSE_ID"), headed by its rating label ("RATING_LABEL"); the
 * learner's own review comes first when the server sends one.
 */
class ReviewDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, intent.getStringExtra("RATING_LABEL") ?: mApp.getLocalizedString(R.string.rating_review_label, "rating_review_label"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        // With no course id, no request is made and showResult is never called, so the screen
        // keeps only its header.
        val courseId = intent.getStringExtra("COURSE_ID") ?: return
        ReaderApiClient.fetchCourseReviews("50", "0", courseId, object : ReaderApiClient.CourseReviewsCallback {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                // Added before the "data" array so the learner's own review sits at the top.
                json.optJSONObject("userReview")?.let { addReview(container, it) }
                val data = json.optJSONArray("data")
                if (data != null) for (i in 0 until data.length()) addReview(container, data.getJSONObject(i))
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.be_the_first_one_to_rate, "be_the_first_one_to_rate"))
            }

            // On failure, no rows are added and only the error text is passed to showResult.
            override fun onError(error: ErrorInfo?) {
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
    }

    /**
     * The name comes from a nested "user" object when there is one, else from a top-level "name".
     * Stars are clamped to 0..5, so a rating of 7 shows five and -1 shows none. The text falls
     * back from "text" to "review".
     */
    private fun addReview(container: LinearLayout, review: JSONObject) {
        val name = review.optJSONObject("user")?.optString("name") ?: review.optString("name")
        val stars = "★".repeat(review.optInt("rating", 0).coerceIn(0, 5))
        ListScreens.addRow(container, "$stars  $name", review.optString("text", review.optString("review")), null)
    }
}
