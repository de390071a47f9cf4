/*
 * Stars a post on NewsDetailActivity, then hosts BlogListFragment in favourites mode with an empty
 * item list. It checks the starred post is listed and that tapping it reopens NewsDetailActivity
 * with the same post. The LoggedInSession rule supplies the app, the backend stub, waitFor polling
 * and openApp. The second part turns on the org's blogLogin and blogAuthParams options, reopens
 * the app, and expects each tap to add the session's authToken, userId and orgId plus mobile to
 * the link.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.entities.RSSItem
import com.galridex.reader.fragments.BlogListFragment
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favourite blogs (J-G1-27): a post starred on its page is listed by the blog list's favourites tab, and opens again from there. */
@RunWith(RobolectricTestRunner::class)
class BlogListFragmentTest {

    @get:Rule
    val fixture = LoggedInSession()

    @Test
    fun aStarredPostIsListedAmongTheFavouritesAndOpensItsPage() {
        val post = RSSItem("Five study habits", "https://demoacademy.example/blog/five-study-habits", "12 Dec 2026", false)
        val page = Robolectric.buildActivity(NewsDetailActivity::class.java,
            Intent(fixture.app, NewsDetailActivity::class.java).putExtra("ITEM", post).putExtra("IS_FROM_BLOG", true)).setup().get()
        page.findViewById<TextView>(R.id.news_favourite).performClick()
        // After the tap the favourite toggle shows a filled star.
        assertEquals("★", page.findViewById<TextView>(R.id.news_favourite).text.toString())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = BlogListFragment().apply {
            // With an empty list passed in and IS_FAV true, any row shown can only come from the
            // stored favourites.
            arguments = android.os.Bundle().apply { putSerializable("BLOG_ITEM_LIST", ArrayList<RSSItem>()); putBoolean("IS_FAV", true) }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rss_item_list)
        fixture.waitFor("the favourite post") {
            // A RecyclerView creates children only on a layout pass, so each waitFor attempt
            // measures and lays it out at 1080 by 1920 before counting rows.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.childCount == 1
        }
        assertEquals("Five study habits", rows.getChildAt(0).findViewById<TextView>(R.id.rss_item_title).text.toString())

        rows.getChildAt(0).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component?.className)
        assertEquals(post.link, (opened.getSerializableExtra("ITEM") as RSSItem).link)
        assertTrue(opened.getBooleanExtra("IS_FROM_BLOG", false))

        // With the blog's sign-in and its auth params on, each tap opens the post with the session's ids once.
        fixture.backend.state.org["androidOptions"] = stubs.backend.rec("blogLogin" to true, "blogAuthParams" to true)
        // openApp is rerun so the changed androidOptions are picked up before the next taps.
        fixture.openApp()
        // Two taps check that the query is built from the plain link each time, not appended again
        // onto an already extended one.
        repeat(2) {
            rows.getChildAt(0).performClick()
            assertEquals(post.link + "?authToken=" + fixture.app.authToken + "&userId=" + fixture.app.userId + "&orgId=" + fixture.app.orgId + "&mobile=mobile",
                (shadowOf(host).nextStartedActivity.getSerializableExtra("ITEM") as RSSItem).link)
        }
    }
}
