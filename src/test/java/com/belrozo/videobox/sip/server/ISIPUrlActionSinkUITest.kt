/*
 * Drives the URL-action sink as the SIP core does, by reflectively calling its non-public
 * HandleUrlAction, and checks two effects: the call screen started through the application and the
 * listener callbacks. The order of steps is the test: calling off, then calling on with a number,
 * then calling on with an empty number.
 */
package com.belrozo.videobox.sip.server

import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.IntegrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.util.AndroidContext

/** The phone's URL actions as the SIP core reports them (its callback into the sink). */
@RunWith(RobolectricTestRunner::class)
class ISIPUrlActionSinkUITest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun urlActionOpensTheCallScreenOnlyWhileSipCallingIsOn() {
        AndroidContext.initialize(app)
        val sink = ISIPUrlActionSinkUI.instance
        // HandleUrlAction is not public, so it is looked up by its (int, String) signature and
        // made accessible.
        val fromCore = ISIPUrlActionSinkUI::class.java
            .getDeclaredMethod("HandleUrlAction", Int::class.javaPrimitiveType, String::class.java)
            .apply { isAccessible = true }
        val heard = mutableListOf<String?>()
        sink.addListener(object : ISIPUrlActionSinkUI.EmptyListener() {
            override fun onUrlAction(action: Int, imTextJid: String?) {
                heard += imTextJid
            }
        })

        CmmSIPCallManager.getInstance().sipCallEnabled = false
        // Listeners still hear this call although no screen opens, so it yields the first of the
        // two entries the last assertion expects.
        fromCore.invoke(sink, 1, "+15550100")
        assertNull(shadowOf(app).nextStartedActivity)

        CmmSIPCallManager.getInstance().sipCallEnabled = true
        fromCore.invoke(sink, 1, "+15550100")
        // Nothing to call: no screen, and nobody is told.
        fromCore.invoke(sink, 1, "")
        val call = shadowOf(app).nextStartedActivity
        // Only one activity was queued: this second poll being null shows the empty number started
        // none.
        assertNull(shadowOf(app).nextStartedActivity)
        // The captured intent opens the integration activity, whose first content child shows the
        // call as text.
        val screen = Robolectric.buildActivity(IntegrationActivity::class.java, call).setup().get()
        val shown = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("sipCall: +15550100", shown.text.toString())
        assertEquals(listOf("+15550100", "+15550100"), heard)
    }
}
