/*
 * Lists bookmarks by reusing the bookmark-suggestions endpoint: one request on lifecycleScope when
 * the activity is created, one row per returned item showing its resource title, then
 * ListScreens.showResult on the whole window with the no-data text on success or the error text on
 * any other response.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ListScreens
import com.galridex.reader.feature_home.data.HomeApiInterface
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.launch

/** The learner's bookmarks across the library, by title. */
class BookmarksActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        ListScreens.setupHeader(this, mApp.getLocalizedString(R.string.bookmarks, "bookmarks"))
        val container = findViewById<LinearLayout>(R.id.listContainer)
        lifecycleScope.launch {
            val api = AppRetrofitHolder.baseRetrofit.create(HomeApiInterface::class.java)
            // An empty map sends the request with no query parameters, not even a query text.
            when (val result = api.getBookmarkSuggestions(HashMap())) {
                is NetworkResponse.Success -> {
                    // A null body or null data list becomes empty here, adding no rows, yet still
                    // reaches the success showResult below.
                    result.body?.data.orEmpty().forEach { ListScreens.addRow(container, it.resource.title, null, null) }
                    ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.no_data_found, "no_data_found"))
                }
                else -> ListScreens.showResult(window.decorView, mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
            }
        }
    }
}
