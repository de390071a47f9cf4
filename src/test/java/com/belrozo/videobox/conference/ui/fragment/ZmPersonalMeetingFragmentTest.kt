/*
 * Shows the personal meeting fragment twice into the same container of a bare FragmentActivity. It
 * expects one fragment, a Ready meeting with the local user as host, and the in-person title among
 * the Compose texts. Global meeting state is cleared first because it lives outside the activity.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.Manifest
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.ZmMeetingCore
import us.zoom.testing.ComposeProbe

/** The in-person meeting as its entry shows it: the personal meeting fragment added once into a screen's container. */
@RunWith(RobolectricTestRunner::class)
class ZmPersonalMeetingFragmentTest {

    /**
     * Sets an AppCompat theme before super.onCreate so that it applies to everything the fragment
     * inflates.
     */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun personalMeetingShowsOnceAndStartsTheMeetingAsHost() {
        // Releases any controller left over from an earlier run, then resets the meeting core.
        ZmPersonalMeetingMgr.currentController()?.let { ZmPersonalMeetingMgr.release(it) }
        ZmMeetingCore.reset()
        // RECORD_AUDIO is granted first, so any check for it in this flow sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        ZmPersonalMeetingFragment.showPersonalMeetingUI(host, android.R.id.content)
        ZmPersonalMeetingFragment.showPersonalMeetingUI(host, android.R.id.content)
        ComposeProbe.idle()
        // The second call must not add another fragment to the container.
        assertEquals(1, host.supportFragmentManager.fragments.count { it is ZmPersonalMeetingFragment })
        assertEquals(IZmMeetingState.Ready, ZmMeetingCore.state.value)
        assertTrue(ZmMeetingCore.myself()!!.isHost)
        assertTrue(ComposeProbe.texts(host).contains("In-person meeting"))
    }
}
