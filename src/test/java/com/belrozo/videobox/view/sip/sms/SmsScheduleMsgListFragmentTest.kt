/*
 * Opens the scheduled-SMS list screen the way a caller fragment does and drives it through its
 * menus and dialogs, with messages seeded into the shared message manager. Each test builds a host
 * activity, lets the fragment start its screen, then repeatedly idles the main looper so
 * background loads and posted updates land before rows are measured and read. Feature changes are
 * injected through the data-service listener's non-public callback.
 */
package com.belrozo.videobox.view.sip.sms

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPMessageManager
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class SmsScheduleMsgListFragmentTest {

    /**
     * Builds one scheduled message; its session id is "session-" plus the schedule id, which is
     * what the per-session test opens with.
     */
    private fun scheduled(id: String, to: String, name: String, text: String, at: Long) =
        PhoneProtos.PBXSmsScheduleMessageProto()
            .setScheduleId(id).setSessionId("session-$id").setText(text)
            .addToContacts(PhoneProtos.PBXMessageContact().setPhoneNumber(to).setDisplayName(name))
            .setFromContact(PhoneProtos.PBXMessageContact().setPhoneNumber("+15550100"))
            .setScheduledTime(at).setTimeZoneId("UTC")

    /**
     * Forty rounds of draining the main looper with a 10 ms pause in between give off-thread work
     * about 400 ms to post its results.
     */
    private fun idle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * RecyclerView children exist only after a measure and layout pass, here on a 1080 by 1920
     * area; only the rows that fit are read.
     */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    /**
     * The static show needs an attached fragment to start from; the intent it starts on the host
     * is then opened as the SimpleActivity that carries the list.
     */
    private fun open(sessionId: String? = null): SimpleActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        SmsScheduleMsgListFragment.show(caller, sessionId)
        val screen = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        return screen
    }

    /** As the phone core reports changed PBX feature options (protobuf bytes) to the data-service listener. */
    private fun pbxOptionsChanged(bit: Int) {
        // Each call reports exactly one changed bit index.
        val bits = PhoneProtos.CmmPBXFeatureOptionChangedBits().addChangedBit(PhoneProtos.CmmPBXFeatureOptionBit().setBitIdx(bit))
        IDataServiceListenerUI::class.java.getDeclaredMethod("OnPBXFeatureOptionsChanged", ByteArray::class.java)
            .apply { isAccessible = true }.invoke(IDataServiceListenerUI.instance, bits.toByteArray())
        idle()
    }

    @Test
    fun scheduledListShowsMessagesAndDeletesOne() {
        val core = CmmSIPMessageManager.getInstance()
        // a is scheduled later (2,000,000,000,000 ms) than b (1,900,000,000,000 ms).
        core.addScheduleMessage(scheduled("a", "+15550111", "Ana", "See you at 9", 2_000_000_000_000L))
        core.addScheduleMessage(scheduled("b", "+15550122", "Ben", "Invoice attached", 1_900_000_000_000L))

        val screen = open()

        // Newest send time first, titled by recipient.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("Ana", "Ben"), titles(list))

        // Long press → menu → Delete schedule → confirm.
        list.getChildAt(1).findViewById<View>(R.id.layout).performLongClick()
        idle()
        // The long press opens the context menu as the latest dialog.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val rows: ListView = menu.listView
        // The delete row is found by its label rather than by its position.
        val delete = (0 until rows.adapter.count).first {
            (rows.adapter.getItem(it) as us.zoom.proguard.ContextMenuItem).label ==
                screen.getString(R.string.zm_scheduled_message_menu_delete_schedule_479453)
        }
        // performItemClick needs a row view, so one is built from the adapter for that position.
        rows.performItemClick(rows.adapter.getView(delete, null, rows), delete, delete.toLong())
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The schedule is gone from the message manager itself, not just from the list.
        assertNull(core.getScheduleMessage("b"))
        assertEquals(listOf("Ana"), titles(list))
    }

    // Opened from one conversation the list holds only its messages; the sort menu's "All" lists every session's.
    @Test
    fun aSessionsListShowsItsOwnMessagesAndAllShowsEverySession() {
        val core = CmmSIPMessageManager.getInstance()
        core.addScheduleMessage(scheduled("a", "+15550111", "Ana", "See you at 9", 2_000_000_000_000L))
        core.addScheduleMessage(scheduled("b", "+15550122", "Ben", "Invoice attached", 1_900_000_000_000L))

        // Opened for b's session, so only Ben's message is listed.
        val screen = open("session-b")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("Ben"), titles(list))

        screen.findViewById<View>(R.id.sort_button).performClick()
        idle()
        // The sort button's menu is the latest dialog; its rows are matched by label as in the
        // delete test.
        val rows: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val all = (0 until rows.adapter.count).first {
            (rows.adapter.getItem(it) as us.zoom.proguard.ContextMenuItem).label ==
                screen.getString(R.string.zm_sip_sms_schedule_msg_list_siwtch_all_session_647297)
        }
        rows.performItemClick(rows.adapter.getView(all, null, rows), all, all.toLong())
        idle()
        // Choosing All reloads the same list view with every session's messages, newest first.
        assertEquals(listOf("Ana", "Ben"), titles(list))
    }

    @Test
    fun listClosesWhenThePbxTurnsScheduledSmsOff() {
        val screen = open()
        // A change of bit 45 leaves the screen open.
        pbxOptionsChanged(45)
        assertFalse(screen.isFinishing)
        // A change of bit 186 finishes the screen.
        pbxOptionsChanged(186)
        assertTrue(screen.isFinishing)
    }
}
