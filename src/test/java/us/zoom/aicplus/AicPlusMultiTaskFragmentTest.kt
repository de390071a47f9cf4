/*
 * Opens AicPlusMultiTaskFragment inside SimpleActivity under Robolectric and drives it through the
 * ZmMeetingCore and ZmAicPlusCore singletons. These singletons deliver requests from other users
 * and record what the panel decides. The UI is read and clicked through ComposeProbe, and
 * ComposeProbe.idle runs after each core event so the panel shows the event before its texts are
 * read. The tests check that a host's approve or decline changes the core and clears the request,
 * while a non-host's clicks change nothing.
 */
package us.zoom.aicplus

import android.content.Intent
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.aicplus.conf.ui.AicPlusMultiTaskFragment
import us.zoom.proguard.ZmAicPlusCore
import us.zoom.proguard.ZmMeetingCore
import us.zoom.testing.ComposeProbe

/** The AI Companion panel as the meeting tool bar opens it, with the AI Companion core stand-in. */
@RunWith(RobolectricTestRunner::class)
class AicPlusMultiTaskFragmentTest {

    /**
     * Clears both cores before each test so an earlier test's meeting, requests or decisions do
     * not carry over.
     */
    @Before
    fun reset() {
        ZmMeetingCore.reset()
        ZmAicPlusCore.reset()
    }

    private fun openPanel(asHost: Boolean): SimpleActivity {
        // The meeting is joined before the activity is built, so the panel starts with the role
        // given by asHost.
        ZmMeetingCore.join("4455", "Lab", "Me", asHost)
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleActivity::class.java)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS, AicPlusMultiTaskFragment::class.java.name)
        val activity = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        ComposeProbe.idle()
        return activity
    }

    @Test
    fun hostApprovesParticipantsSummaryRequest() {
        val activity = openPanel(asHost = true)
        assertTrue(ComposeProbe.texts(activity).contains("AI Companion is off"))
        val ana = ZmMeetingCore.addUser("Ana")
        ZmAicPlusCore.receiveEnableSummaryRequest(ana)
        ComposeProbe.idle()
        assertTrue(ComposeProbe.texts(activity).contains("Ana asks to turn on the meeting summary"))
        ComposeProbe.click(activity, "Approve")
        assertTrue(ZmAicPlusCore.isSummaryOn)
        val texts = ComposeProbe.texts(activity)
        assertTrue(texts.containsAll(listOf("AI Companion is on", "Meeting summary: on")))
        assertFalse(texts.contains("Ana asks to turn on the meeting summary"))
        ZmAicPlusCore.receiveEnableQueryRequest(ana)
        ComposeProbe.idle()
        ComposeProbe.click(activity, "Decline")
        // A decline records the requester's user id and leaves query off.
        assertEquals(listOf(ana.userId), ZmAicPlusCore.declined)
        assertFalse(ZmAicPlusCore.isQueryOn)
    }

    @Test
    fun aLearnerCanNeitherApproveNorDecline() {
        val activity = openPanel(asHost = false)
        val ana = ZmMeetingCore.addUser("Ana")
        ZmAicPlusCore.receiveChangeQueryPrivilegeRequest(ana, 1)
        ComposeProbe.idle()
        ComposeProbe.click(activity, "Approve")
        // The core keeps the host-only rule: nothing changes and the request stays.
        assertEquals(0, ZmAicPlusCore.queryPrivilege)
        assertTrue(ComposeProbe.texts(activity).contains("Ana asks to change who may ask AI Companion"))
        ComposeProbe.click(activity, "Decline")
        // Decline is ignored as well, so no user id is recorded.
        assertTrue(ZmAicPlusCore.declined.isEmpty())
        assertTrue(ComposeProbe.texts(activity).contains("Ana asks to change who may ask AI Companion"))
    }
}
