/*
 * Seeds the IM messenger with a buddy, a session and three messages, stars two of them by time,
 * and opens MMBookmarkFragment in SimpleActivity. It reads the list rows as "name: text" strings
 * and checks the row menu. It then unstars one message through the fragment's message action and
 * checks both the list and the messenger's starred state. A second test checks the title of the
 * suspicious-link alert.
 */
package us.zoom.zimmsg.chats

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MessageActionData
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.IMMessengerInstance
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MessageItemAction

/** The starred-messages screen with the IM core stand-in: it lists the starred messages, and unstarring one drops it. */
@RunWith(RobolectricTestRunner::class)
class MMBookmarkFragmentTest {

    /**
     * Measures and lays out the list at 1080 by 1920 so its rows exist as children, then joins
     * each row's first two text views as "name: text".
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i) as android.view.ViewGroup
            (row.getChildAt(0) as TextView).text.toString() + ": " + (row.getChildAt(1) as TextView).text
        }
    }

    @Test
    fun listsStarredMessagesAndUnstarRemovesOne() {
        val messenger = IMMessengerInstance.getInstance().zoomMessenger!!
        messenger.addBuddy(ZoomBuddy("ana@chat", "Ana"))
        val session = messenger.getOrCreateSession("s1", false)
        session.addMessage(ZoomMessage("s1", "m1", "g1", "ana@chat", "Hello", 100))
        session.addMessage(ZoomMessage("s1", "m2", "g2", "ana@chat", "Not starred", 200))
        session.addMessage(ZoomMessage("s1", "m3", "g3", "ana@chat", "See you", 300))
        // Messages are starred by session and time: 300 marks "See you" and 100 marks "Hello";
        // "Not starred" at 200 stays out.
        messenger.starMessage("s1", 300, true)
        messenger.starMessage("s1", 100, true)

        val host = Robolectric.buildActivity(SimpleActivity::class.java).setup().get()
        MMBookmarkFragment.show(host, "s1")
        // The fragment is shown through an intent started from the host, built here from the
        // host's shadow.
        val activity = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Starred messages", activity.findViewById<TextView>(R.id.cml_tv_title).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.cml_list_view)
        // Rows come out oldest first, not in the order the messages were starred.
        assertEquals(listOf("Ana: Hello", "Ana: See you"), rows(list))

        // A row's click opens its menu, which keeps starring to the star itself.
        list.getChildAt(0).performClick()
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The menu holds a single item.
        assertEquals(listOf("Jump to message"), (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() })
        menu.dismiss()

        // The star click takes the message off the messenger's starred list and the screen.
        val fragment = activity.findMainFragment() as MMBookmarkFragment
        // findMessageItem looks up the row's item by session and message id; passing it with the
        // star action unstars it.
        fragment.onMessageAction(MessageItemAction.MessageItemClickStar, MessageActionData(fragment.findMessageItem("s1", "m1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Ana: See you"), rows(list))
        // Unstarring is reflected in the messenger, keyed by the message's time, 100.
        assertEquals(false, messenger.isStarMessage("s1", 100))
    }

    @Test
    fun suspiciousLinkAlertWarnsAboveTheLink() {
        val activity = Robolectric.buildActivity(SimpleActivity::class.java).setup().get()
        // The alert is shown through the nav dialog controller on the activity's fragment manager
        // and appears after idling.
        IMNavContext.getInstance().navDialogController.showSuspiciousLinkAlert(activity.supportFragmentManager, "s1", "https://example.test/x")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.zm_mm_suspicious_link_warning), shadowOf(dialog).title.toString())
    }
}
