/*
 * Drives one PipController, built from recording fakes, through the entry points the meeting uses
 * and checks its state flows. The use-case fake appends each action's name to calls. The data
 * source reads audioOn on every query, reports landscape and reports video off. The utils fake
 * answers the overlay check from overlayAllowed. The init block registers this controller with
 * PipEnvironment, so ZmPipEntrance calls in a test act on this instance, and panel timing advances
 * through the Robolectric main looper.
 */
package com.galsalin.pip

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.galsalin.pip.ui.controller.PipController
import com.galsalin.pip.utils.PipOrientation
import com.galsalin.pip.utils.ZmPipEntrance
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipDependencies
import us.zoom.proguard.PipEnvironment
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils
import us.zoom.proguard.PipWindowDependency

/** J-R2-09: the meeting's picture-in-picture controls, driven as the meeting drives them. */
@RunWith(RobolectricTestRunner::class)
class PipControllerTest {

    private val calls = mutableListOf<String>()
    private var audioOn = true
    private var overlayAllowed = false

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so context and
     * controller already exist when init hands them to PipEnvironment.
     */
    private val controller = PipController(
        object : PipUseCase {
            override fun muteAudio() { calls += "mute" }
            override fun unmuteAudio() { calls += "unmute" }
            override fun stopVideo() { calls += "stopVideo" }
            override fun startVideo() { calls += "startVideo" }
        },
        object : PipDataSource {
            override fun getOrientation() = PipOrientation.LANDSCAPE
            override fun isAudioOn() = audioOn
            override fun isVideoOn() = false
        },
        object : PipUtils(context) { override fun hasDrawOverlaysPermission() = overlayAllowed },
    )

    init {
        PipEnvironment.init(context, object : PipDependencies {
            override fun windowDependency() = PipWindowDependency { android.view.View(it) }
            override fun pipController() = controller
            // Unconfined starts launched work in the calling thread, up to its first suspension.
            override fun coroutineScope() = CoroutineScope(Dispatchers.Unconfined)
        })
    }

    @Test
    fun meetingEventsAndButtonsReachTheMeetingAndThePanelHidesItself() {
        ZmPipEntrance.onAudioOn()
        assertTrue(controller.actionPanelUiStateFlow.value.isAudioOn)
        // isPortrait is false because the data source reports LANDSCAPE.
        assertFalse(controller.isPortrait)

        controller.clickAudioBtn()
        controller.clickVideoBtn()
        // audioOn is true, so the audio click mutes; video is reported off, so the video click
        // starts it.
        assertEquals(listOf("mute", "startVideo"), calls)
        assertTrue(controller.globalLayerUiStateFlow.value.isActionPanelShown)

        // A click keeps the panel for five seconds from the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000))
        controller.clickAudioBtn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000))
        assertTrue(controller.globalLayerUiStateFlow.value.isActionPanelShown)
        // Trace: 4,000 ms pass and the click restarts the timer; 4,000 ms later the panel is still
        // up; 1,500 ms more puts it 5,500 ms past the last click, beyond five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertFalse(controller.globalLayerUiStateFlow.value.isActionPanelShown)

        controller.toggleActionPanelVisibility()
        assertTrue(controller.globalLayerUiStateFlow.value.isActionPanelShown)
    }

    @Test
    fun onlyAGrantedOverlayPermissionIsReported() {
        controller.onDrawOverlaysPermissionResult()
        // The replay cache holds only the latest result: after the second call it is [true], not
        // [false, true].
        assertEquals(listOf(false), controller.drawOverlaysPermissionEventsFlow.replayCache)
        overlayAllowed = true
        controller.onDrawOverlaysPermissionResult()
        assertEquals(listOf(true), controller.drawOverlaysPermissionEventsFlow.replayCache)
    }
}
