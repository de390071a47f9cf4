/*
 * Loads the store courses with the wishlist filter and lists each parsed course by title. Tapping
 * a row opens its landing page by web URL id. The load runs on create and again on resume whenever
 * the shared [wishlistUpdated] flag was set elsewhere.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.models.SubFilterResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import com.galridex.reader.utility.UserProfileUtils

/**
 * The learner's wishlist (the store's courses marked as wished); a course opens its landing
 * page. A landing page that adds or removes a course sets [wishlistUpdated] so the list reloads.
 */
class MyWishListActivity : BaseActivity() {

    /**
     * Filled by each load, from onCreate and from onResume.
     */
    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.wishlist, "wishlist"))
        container = findViewById(R.id.listContainer)
        load()
    }

    override fun onResume() {
        super.onResume()
        if (wishlistUpdated) {
            // Cleared before reloading, so one change causes one reload however often the screen
            // resumes.
            wishlistUpdated = false
            load()
        }
    }

    private fun load() {
        val query = HashMap<String, String>()
        query["wishlist"] = "true"
        ReaderApiClient.fetchStoreCourses(query, object : ReaderApiClient.SubFilterListener {
            override fun onStoreCoursesLoaded(response: SubFilterResponse) {
                // Cleared only on success, so a reload replaces the rows instead of adding to
                // them.
                container.removeAllViews()
                val books: List<BookEntity> = UserProfileUtils.parseBookEntities(mSessionUtility, response.subHome?.data)
                for (book in books) {
                    ListScreens.addRow(container, book.title, null) {
                        startActivity(Intent(this@MyWishListActivity, CourseLandingPageActivity::class.java)
                            .putExtra("COURSE_WEB_URL", book.webUrlId))
                    }
                }
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
            }

            override fun onError(error: ErrorInfo?) {
                // The rows are not cleared here, so after a failed reload the earlier rows stay
                // and the error text stays hidden.
                ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        })
    }

    companion object {
        /**
         * A plain static field, so any screen can set it without an instance of this activity.
         */
        @JvmField
        var wishlistUpdated = false
    }
}
