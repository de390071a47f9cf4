/*
 * Binds one banner bean to the view twice and checks the text fields and the row of action views
 * built from its items.
 */
package com.belrozo.videobox.view.sip.phonetab

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.zoom.proguard.BannerIconItem
import us.zoom.proguard.BannerTextItem
import us.zoom.proguard.PhoneTabBean
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneTabBannerViewTest {

    @Test
    fun bindShowsTextsHidesMissingOnesAndBuildsActions() {
        val view = PhoneTabBannerView(RuntimeEnvironment.getApplication())
        var clicked = 0
        // A null subtitle hides its view, while an empty footer still leaves its view visible;
        // each item becomes one child of the actions row.
        val bean = PhoneTabBean(
            title = "Emergency address needed", subtitle = null, footer = "", caption = "Update now",
            items = listOf(BannerTextItem("Update") { clicked++ }, BannerIconItem(R.drawable.zm_pbx_switch_call_web, "Close"))
        )
        view.bindBanner(bean)
        // The second bind must replace the actions rather than add to them: the row still holds
        // two children afterwards.
        view.bindBanner(bean)
        assertEquals("Emergency address needed", view.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.subtitleView).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.footerView).visibility)
        val actions = view.findViewById<android.widget.LinearLayout>(R.id.actionsLayout)
        assertEquals(2, actions.childCount)
        val text = actions.getChildAt(0) as TextView
        // A text item's content description is its label followed by " button".
        assertEquals("Update button", text.contentDescription)
        text.performClick()
        // Clicking the text action runs the item's lambda exactly once.
        assertEquals(1, clicked)
        // An icon item becomes an ImageView.
        assertTrue(actions.getChildAt(1) is ImageView)
    }
}
