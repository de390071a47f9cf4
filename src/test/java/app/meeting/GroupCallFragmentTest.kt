/*
 * Drives the group-call fragment inside a Robolectric activity against a meeting server started
 * for each test instance. It initialises a RealtimeKitClient, creates the UI kit, then adds
 * GroupCallFragment. It checks that the grid container and the meeting title are shown. It also
 * checks that tapping the control bar's more button adds MeetingOptionsBottomSheet to the
 * fragment's child manager. The client must be initialised and the kit created before the fragment
 * is added. tearDown detaches the kit and stops the server so that no state carries into another
 * test.
 */
package app.meeting

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mireto.realtimekit.MeetingBuilder
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.screens.meetingoptions.MeetingOptionsBottomSheet
import com.mireto.realtimekit.ui.view.controlbars.RtkMeetingControlBarView
import meeting.MeetingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.meeting.MeetingServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** J-R2-06: the group-call screen shows the initialised meeting and its "more" button opens the meeting options. */
@RunWith(RobolectricTestRunner::class)
class GroupCallFragmentTest {
    private val server = MeetingServer.start()

    @After
    fun tearDown() {
        UiKitManager.detachUiKit()
        server.stop()
    }

    /**
     * Turns a callback call into a blocking wait and keeps only the first value reported. The main
     * looper is idled every 50 ms so that callbacks posted to it can run, for at most 20 seconds.
     * If nothing arrives, the result is null.
     */
    private fun <T> await(block: (done: (T) -> Unit) -> Unit): T? {
        val latch = CountDownLatch(1)
        var value: T? = null
        block { if (latch.count > 0) { value = it; latch.countDown() } }
        val end = System.currentTimeMillis() + 20_000
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            latch.await(50, TimeUnit.MILLISECONDS)
        }
        return value
    }

    /**
     * Gathers the text of every TextView in the tree, depth first. The list is used both for the
     * title check and as that check's failure message.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun meetingShowsItsTitleAndMoreOpensTheOptions() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val meeting: RealtimeKitClient = MeetingBuilder.build(activity)
        val options = MeetingOptions(server.authToken(), false, false, server.baseDomain)
        // The success callback reports null and the failure callback reports its argument, so a
        // null result stands for a successful init.
        assertEquals(null, await<Any?> { done -> meeting.init(options, { done(null) }, { done(it) }) })
        UiKitManager.createUiKit(activity, meeting, options)

        val fragment = GroupCallFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val root = fragment.requireView()
        assertNotNull(root.findViewById<View>(R.id.llGridView))
        assertTrue(texts(root).toString(), texts(root).any { it.contains(server.title) })

        root.findViewById<RtkMeetingControlBarView>(R.id.rtkmeetingcontrolbarview_meeting_screen)
            .getMoreToggleButton()!!.performClick()
        fragment.childFragmentManager.executePendingTransactions()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("RtkGroupCallFragment") is MeetingOptionsBottomSheet)
    }
}
