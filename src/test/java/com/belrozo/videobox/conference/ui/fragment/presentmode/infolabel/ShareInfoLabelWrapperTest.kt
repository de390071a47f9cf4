/*
 * Joins a meeting in the main meeting activity, then drives ZmShareCore through start, content
 * arrival and stop while reading the present-mode fragment's labels. The fragment is looked up by
 * tag, so null means it is not added. label reads a TextView's text only while it is VISIBLE. idle
 * advances the main looper's clock, which the sharer label's timed hide depends on.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belrozo.videobox.conference.ui.fragment.presentmode.ZmPresentModeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.blbase.blcore.BusinessLineInitializer
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.MeetingCtrlOptions
import us.zoom.proguard.ZmMeetingCore
import us.zoom.proguard.ZmShareCore
import us.zoom.videomeetings.R
import java.util.concurrent.TimeUnit

/** The share info label in the meeting's present mode, as the meeting screen shows it while someone shares. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ShareInfoLabelWrapperTest {

    /**
     * Restored in tearDown over any handler set during the test.
     */
    private val savedHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        // Stops sharing so that share state, which lives outside the activity, does not carry into
        // another test.
        ZmShareCore.stopShare()
        Thread.setDefaultUncaughtExceptionHandler(savedHandler)
    }

    /**
     * Five passes of ms each: the default moves the clock 500 ms, and idle(1100) moves it 5500 ms.
     */
    private fun idle(ms: Long = 100) = repeat(5) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS) }

    private fun ZmMainMeetingActivity.presentMode() = supportFragmentManager.findFragmentByTag(ZmPresentModeFragment.TAG)

    /**
     * Null for a label that is INVISIBLE or GONE, so asserting null means the label is hidden, not
     * absent.
     */
    private fun View.label(id: Int): String? =
        findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun labelTellsWhoseShareIsAwaitedThenWhoSharesUntilItTimesOut() {
        // As ZoomLiveClassActivity starts the meeting business line before its first meeting.
        BusinessLineInitializer(object : MeetingCtrlOptions {
            override fun getBusinessLineOrdinal(context: Context) = IZmBusinessLine.Meeting.ordinal
        }).initialize(RuntimeEnvironment.getApplication(), "com.galridex.learn.reader")
        ZmMeetingCore.reset()
        AppConfigProvider.release()
        ZmMeetingCore.join("8812345", "Physics live", "Me", asHost = false)
        val meeting = Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup().get()
        idle()
        // No present mode exists until someone shares.
        assertNull(meeting.presentMode())

        ZmShareCore.startShare("Ann")
        idle()
        val view = meeting.presentMode()!!.requireView()
        assertEquals("Waiting for Ann to share…", view.label(R.id.zm_share_info_waiting_label_zbel2))

        ZmShareCore.contentArrived()
        idle()
        // Once content arrives, the waiting label hides and the sharer label shows.
        assertNull(view.label(R.id.zm_share_info_waiting_label_zbel2))
        assertEquals("Ann is sharing", view.label(R.id.zm_share_info_user_label_zbel2))

        // A tap shows the meeting toolbar, which covers the sharer label; another tap hides it again.
        view.performClick()
        idle()
        assertNull(view.label(R.id.zm_share_info_user_label_zbel2))
        view.performClick()
        idle()
        assertEquals("Ann is sharing", view.label(R.id.zm_share_info_user_label_zbel2))

        // The sharer label hides by itself five seconds after it showed.
        idle(1100)
        // At least 500 + 5500 = 6000 ms have passed since the label last showed, which is more
        // than five seconds.
        assertNull(view.label(R.id.zm_share_info_user_label_zbel2))

        ZmShareCore.stopShare()
        idle()
        // Stopping the share removes the present-mode fragment.
        assertNull(meeting.presentMode())
    }
}
