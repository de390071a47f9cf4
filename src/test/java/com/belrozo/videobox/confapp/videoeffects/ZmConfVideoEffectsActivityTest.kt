/*
 * Runs the video effects activity in a plain Application on a 1280×800 dp landscape screen. One
 * test expects the activity to finish at setup when not in a meeting or when the effects service
 * is unregistered. The other starts the meeting business line, joins a meeting and fires the
 * toolbar's video effects item. It then follows the started intent into the effects screen and
 * clicks Compose nodes by text to set blur and close. tearDown resets the meeting core,
 * unregisters the service and restores the uncaught-exception handler, because these are
 * process-wide.
 */
package com.belrozo.videobox.confapp.videoeffects

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.blbase.blcore.BusinessLineInitializer
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.module.api.videoeffects.IZmVideoEffectsService
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.MeetingCtrlOptions
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZmMeetingCore
import us.zoom.proguard.ZmVideoEffectsCore
import java.util.concurrent.TimeUnit

/** The meeting's video effects, opened from the meeting tool bar once the meeting business line has started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1280dp-h800dp-land")
class ZmConfVideoEffectsActivityTest {

    /**
     * A getter, so each read returns the application Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when JUnit creates the test instance, before the test runs; tearDown puts it back
     * over any handler set during the test.
     */
    private val savedHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        ZmMeetingCore.reset()
        ServiceLocator.unregister(IZmVideoEffectsService::class.java)
        Thread.setDefaultUncaughtExceptionHandler(savedHandler)
    }

    /**
     * Each pass moves the main looper's clock 100 ms ahead and runs the tasks due by then, so five
     * passes cover 500 ms of delayed work.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** As ZoomLiveClassActivity starts the meeting business line. */
    private fun startBusinessLine() = BusinessLineInitializer(object : MeetingCtrlOptions {
        // Selects the meeting business line by returning its ordinal.
        override fun getBusinessLineOrdinal(context: Context) = IZmBusinessLine.Meeting.ordinal
    }).initialize(app, app.packageName)

    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
        fun walkView(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        return out
    }

    /**
     * True when this node or any of its descendants has a Text entry exactly equal to label.
     */
    private fun SemanticsNode.shows(label: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || children.any { it.shows(label) }

    private fun click(root: View, label: String) {
        // The pre-order walk makes this the outermost clickable node that shows label; first
        // throws if no node does.
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.shows(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun closesOutsideAMeetingOrWithoutTheService() {
        startBusinessLine()
        ConfStatusHelper.getInstance().setInConf(false)
        assertTrue(Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java).setup().get().isFinishing)

        // With the service unregistered, being in a meeting is still not enough to keep the screen
        // open.
        ServiceLocator.unregister(IZmVideoEffectsService::class.java)
        ConfStatusHelper.getInstance().setInConf(true)
        assertTrue(Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun meetingToolbarOpensEffectsAndBlurAppliesToMyVideo() {
        startBusinessLine()
        // AppConfigProvider is released before joining; the toolbar controller below is read from
        // its container after the meeting activity is set up.
        AppConfigProvider.release()
        ZmMeetingCore.join("8812345", "Physics live", "Me", asHost = false)
        val meeting = Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup().get()
        idle()
        val toolbar = AppConfigProvider.container.featureContainer.toolbarContainer.pageController
        // single requires exactly one start-side item with the effects tag; its onClick is called
        // directly instead of through a view tap.
        toolbar.uiState.value.itemsStart.single { it.tag == ZmToolbarPageController.TAG_VIDEO_EFFECTS }.onClick()
        idle()
        // The toolbar action only starts an intent from the meeting activity, and its target is
        // checked by class name.
        val open = shadowOf(meeting).nextStartedActivity
        assertEquals(ZmConfVideoEffectsActivity::class.java.name, open.component!!.className)

        val effects = Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java, open).setup().get()
        idle()
        assertFalse(effects.isFinishing)
        // No effect is applied when the screen first opens.
        assertEquals(ZmVideoEffectsCore.EFFECT_NONE, ZmVideoEffectsCore.effect.value)
        click(effects.window.decorView, "Blur my background")
        assertEquals(ZmVideoEffectsCore.EFFECT_BLUR, ZmVideoEffectsCore.effect.value)
        click(effects.window.decorView, "Close")
        assertTrue(effects.isFinishing)
    }
}
