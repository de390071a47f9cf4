package com.galridex.reader.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.home.LiveWebinarFromHomeTest
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The live LL-HLS player's options sheet (J-G1-32), opened from the player's options button as a learner reaches it from
 * Home: it shows only its own options, and its Stop is the learner leaving (the class's room closes, not "ended").
 */
@RunWith(RobolectricTestRunner::class)
class WebinarBottomSheetFragmentTest {
    @get:Rule
    val fixture = LoggedInSession()

    @Test
    fun theOptionsSheetShowsItsOwnOptionsAndItsStopLeavesTheClass() {
        fixture.goOnline()
        val (room, started, player) = LiveWebinarFromHomeTest.llhlsPlayer(fixture)
        val webinar = player.get()
        webinar.findViewById<View>(R.id.webinarOptions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = webinar.supportFragmentManager.findFragmentByTag("webinar_options") as WebinarBottomSheetFragment
        val options = sheet.binding.root as ViewGroup
        val shown = (0 until options.childCount).map(options::getChildAt).filter { it.isShown }.map { (it as TextView).text.toString() }
        assertEquals(listOfNotNull("Pause", "Resume".takeIf { webinar.isPlaying() }, "Stop"), shown)
        sheet.binding.tertiaryOptionView.performClick()
        assertTrue(webinar.isFinishing)
        shadowOf(room).receiveResult(started.intent, shadowOf(webinar).resultCode, shadowOf(webinar).resultIntent)
        player.pause().stop().destroy()
        assertTrue(room.findViewById<TextView>(R.id.tvStatus).text.toString(), room.isFinishing)
    }
}
