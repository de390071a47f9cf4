package com.galridex.reader.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.galridex.learn.reader.R
import com.galridex.reader.activity.LargeScaleWebinarActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live webinar's options sheet (J-G1-32): opened from the screen's options button, its stop option ends the stream. */
@RunWith(RobolectricTestRunner::class)
class WebinarBottomSheetFragmentTest {

    @Test
    fun theOptionsSheetStopsTheStreamAndClosesTheWebinar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LargeScaleWebinarActivity::class.java)
            .setData(Uri.parse("https://stream.invalid/live/index.m3u8")).putExtra("ITEM_TITLE", "Optics live").putExtra("CHAT_ENABLED", false)
        val webinar = Robolectric.buildActivity(LargeScaleWebinarActivity::class.java, intent).setup().get()
        webinar.findViewById<View>(R.id.webinarOptions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = webinar.supportFragmentManager.findFragmentByTag("webinar_options") as WebinarBottomSheetFragment
        assertTrue(sheet.binding.primaryOptionView.isShown)
        sheet.binding.tertiaryOptionView.performClick()
        assertTrue(webinar.isFinishing)
    }
}
