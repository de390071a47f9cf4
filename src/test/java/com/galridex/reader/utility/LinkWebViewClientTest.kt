package com.galridex.reader.utility

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.galridex.reader.activity.CourseLandingPageActivity
import com.galridex.reader.activity.NewsLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link in a course page's description opens in the app's link screen, not in the description (J-G2-22). */
@RunWith(RobolectricTestRunner::class)
class LinkWebViewClientTest {

    @get:Rule
    val fixture = LoggedInSession()

    @Test
    fun aDescriptionLinkOpensTheLinkScreen() {
        val intent = Intent(fixture.app, CourseLandingPageActivity::class.java).putExtra("COURSE_WEB_URL", "spanish-conversation")
        val page = Robolectric.buildActivity(CourseLandingPageActivity::class.java, intent).setup().get()
        var web: WebView? = null
        fixture.waitFor("the description") { web = linked(page.window.decorView); web != null }
        assertTrue(shadowOf(web!!).webViewClient.shouldOverrideUrlLoading(web, "example.org/notes"))
        val link = shadowOf(page).nextStartedActivity
        assertEquals(NewsLinkActivity::class.java.name, link.component?.className)
        assertEquals("http://example.org/notes", link.dataString)
    }

    private fun linked(v: View): WebView? = when {
        v is WebView && shadowOf(v).webViewClient is LinkWebViewClient -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { linked(v.getChildAt(it)) }
        else -> null
    }
}
