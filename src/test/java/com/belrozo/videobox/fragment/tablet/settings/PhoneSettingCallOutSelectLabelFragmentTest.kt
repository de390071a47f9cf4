/*
 * Opens the call-out label picker from a fragment and follows each started intent into a
 * SimpleActivity. It checks the radio group, the label target row and the text handed back from
 * the label page. Results subscribes to the app's EventBus and records every
 * CallOutLabelResultEvent. This lets the test require that closing the picker posts exactly one
 * event with the edited label and its type.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.CallOutLabelResultEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class PhoneSettingCallOutSelectLabelFragmentTest {

    /**
     * Guava EventBus calls on for each posted CallOutLabelResultEvent, and got keeps the events in
     * arrival order.
     */
    class Results {
        val got = mutableListOf<CallOutLabelResultEvent>()

        @Subscribe
        fun on(event: CallOutLabelResultEvent) {
            got += event
        }
    }

    private val results = Results()

    @After
    fun unregister() {
        // Unregistered after each test so that a later test's events do not reach this instance.
        EventBusHelper.getInstance().unregister(results)
    }

    @Test
    fun pickerSavesTheChosenLabelWhenItCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        // commitNow attaches caller at once, before showInActivity uses it to start the picker.
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        // Registered before the picker opens, so no event it posts is missed.
        EventBusHelper.getInstance().register(results)

        // Type 1 with an empty label; the assertion below shows that type 1 opens with
        // radioCallOutMobile checked.
        PhoneSettingCallOutSelectLabelFragment.showInActivity(caller, 1, "")
        val picker = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val root = picker.get().findViewById<View>(android.R.id.content)
        val group = root.findViewById<RadioGroup>(R.id.radioGroupCallOutType)
        val target = root.findViewById<View>(R.id.catCallOutLabelTarget)
        // Opens on the type it was given; only "other" shows the label target row.
        assertEquals(R.id.radioCallOutMobile, group.checkedRadioButtonId)
        assertEquals(View.GONE, target.visibility)
        root.findViewById<View>(R.id.radioCallOutHome).performClick()
        assertEquals(R.id.radioCallOutHome, group.checkedRadioButtonId)
        root.findViewById<View>(R.id.radioCallOutOther).performClick()
        assertEquals(View.VISIBLE, target.visibility)

        // The target page edits the label text and hands it back to the picker.
        root.findViewById<View>(R.id.optionCallOutLabelTargetNoSetTip).performClick()
        val labelPage = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(picker.get()).nextStartedActivity).setup()
        labelPage.get().findViewById<EditText>(R.id.edtCallOutLabel).setText("Desk")
        labelPage.get().findViewById<View>(R.id.btnBack).performClick()
        // The label page goes through pause, stop and destroy before the picker's label text is
        // read.
        labelPage.pause().stop().destroy()
        assertEquals("Desk", root.findViewById<TextView>(R.id.txtLabelState).text.toString())

        // Back closes the picker, which reports the label and its type once.
        root.findViewById<View>(R.id.btnBack).performClick()
        picker.pause().stop().destroy()
        // List equality requires exactly one event; choosing Other with the label Desk yields type
        // 4.
        assertEquals(listOf(CallOutLabelResultEvent("Desk", 4)), results.got)
    }
}
