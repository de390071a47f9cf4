/*
 * Opens the pin history screen inside SimpleActivity, given a session id and a group flag, after
 * filling the IM messenger with one buddy, three messages in group g1, and pins on two of them.
 * The rows helper forces a fixed layout so the RecyclerView binds its rows, then reads the
 * TextView at index 1 of each row. The test checks the title, that pins list newest first, that a
 * pin made while the screen is open appears at the top after the main looper idles, and that
 * replacing the fragment with one for g2 shows only g2's pins.
 */
package us.zoom.zmsg.pinhistory

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.IMMessengerInstance
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage

/** A group's pin history with the IM core stand-in: pins newest first, and a new pin joins the open list at the top. */
@RunWith(RobolectricTestRunner::class)
class MMPinHistoryFragmentTest {

    /** The screen as a chat module would make it: the IM messenger and navigation. */
    class GroupPinHistoryFragment : MMPinHistoryFragment() {
        /**
         * The subclass takes the messenger and navigation context from the IM module singletons,
         * so the fragment reads the same messenger the test fills.
         */
        override val messengerInst: MessengerInstance get() = IMMessengerInstance.getInstance()
        override val navContext: NavContext get() = IMNavContext.getInstance()
    }

    private fun rows(list: RecyclerView): List<String> {
        // Measure and layout are forced at 1080x1920 so the adapter binds rows before childCount
        // is read. Rows below that height would not be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Each row is cast to a ViewGroup whose child 1 must be a TextView. Any other row layout
        // throws ClassCastException.
        return (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
    }

    @Test
    fun listsPinsNewestFirstAndAddsANewPin() {
        val messenger = IMMessengerInstance.getInstance().zoomMessenger!!
        messenger.addBuddy(ZoomBuddy("bo@chat", "Bo"))
        val group = messenger.getOrCreateSession("g1", true)
        // The messages get ids m0 to m2 and times 100, 101 and 102, the numbers later passed to
        // pinMessage.
        listOf("Agenda", "Minutes", "Slides").forEachIndexed { i, text ->
            group.addMessage(ZoomMessage("g1", "m$i", "guid$i", "bo@chat", text, 100L + i))
        }
        messenger.pinMessage("g1", 100)
        messenger.pinMessage("g1", 101)

        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleActivity::class.java)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS, GroupPinHistoryFragment::class.java.name)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS, Bundle().apply { putString("sessionID", "g1"); putBoolean("isGroup", true) })
        val activity = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Pin history", activity.findViewById<TextView>(R.id.cml_tv_title).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.cml_list_view)
        // Agenda (100) and Minutes (101) are pinned, so newest first puts Minutes on top, and the
        // unpinned Slides is absent.
        assertEquals(listOf("Minutes", "Agenda"), rows(list))

        messenger.pinMessage("g1", 102)
        shadowOf(Looper.getMainLooper()).idle()
        // Slides (102) joins at the top without the screen being reopened, once idling delivers
        // the pin.
        assertEquals(listOf("Slides", "Minutes", "Agenda"), rows(list))

        // Another group's pin history opened in the same screen lists that group's pins.
        messenger.getOrCreateSession("g2", true).addMessage(ZoomMessage("g2", "n0", "guidn0", "bo@chat", "Budget", 200L))
        messenger.pinMessage("g2", 200)
        val args = Bundle().apply { putString("sessionID", "g2"); putBoolean("isGroup", true) }
        // commitNow swaps the fragment synchronously. The list is then looked up again because the
        // replaced fragment's view is removed along with its RecyclerView.
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, GroupPinHistoryFragment().apply { arguments = args }).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Budget"), rows(activity.findViewById(R.id.cml_list_view)))
    }
}
