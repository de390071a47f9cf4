package com.galridex.reader.activity

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.home.fragments.LockedCommunityFragment
import com.galridex.reader.utility.SessionUtility
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The community screen (J-G1-11): a single content page, or Chat/Forum tabs with the "discussion" feature. */
@RunWith(RobolectricTestRunner::class)
class CommunityActivityTest {

    private lateinit var session: SessionUtility

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        session = SessionUtility.getInstance(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    private fun org(discussion: Boolean) = session.saveOrganisationData(
        JSONObject().put("response", JSONObject().put("_id", "org1").put("name", "Demo").put("type", "store")
            .put("alias", "demo").put("discussion", discussion).put("orgCommunityEnabled", false)).toString(), 1
    )

    @Test
    fun withoutCommunityAccessTheLockedPageFillsTheScreen() {
        org(discussion = false)
        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabsContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contentContainer).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is LockedCommunityFragment)
        // The audio-room buttons stay hidden while that feature is off.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.startAudioRoomButton).visibility)
    }

    @Test
    fun discussionFeatureShowsChatAndForumTabs() {
        org(discussion = true)
        val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tabsContainer).visibility)
        assertEquals(listOf("Chat", "Forum"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
    }
}
