package us.zoom.meeting.inperson

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.meeting.inperson.page.ZmPersonalMeetingPage
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmMeetingCore

/**
 * The in-person (personal) meeting: one controller per meeting, the page a host shows it in, and
 * the meeting core side the page talks to (the dependency: audio, the user's confirmations,
 * speaker colours).
 */
object ZmPersonalMeetingMgr {

    /** What the personal meeting page needs from the meeting core. */
    interface Dependency {
        /** The microphone may be used: the meeting's audio starts. */
        fun initAudio()

        /** The user answered the core's confirmation request (a recording consent). */
        fun onRequestUserConfirm(confirmed: Boolean)

        /** The user answered the Terms of Service and Privacy Statement prompt. */
        fun onUserConfirmTosPrivacy(confirmed: Boolean)

        /** The background colour (ARGB) of a speaker's rows. */
        fun getColorBgByName(name: String): Int
    }

    private var dependency: Dependency? = CoreDependency
    private var controller: ZmPersonalMeetingPageController? = null

    @JvmStatic
    fun getDependency(): Dependency? = dependency

    @JvmStatic
    fun setDependency(value: Dependency?) {
        dependency = value
    }

    /** The running meeting's controller, created with the first page. */
    @JvmStatic
    fun getController(context: Context): ZmPersonalMeetingPageController =
        controller ?: ZmPersonalMeetingPageController(context.applicationContext).also { controller = it }

    /** The current controller, if a personal meeting runs. */
    @JvmStatic
    fun currentController(): ZmPersonalMeetingPageController? = controller

    /** [ended] is over: the next page starts a new meeting. */
    @JvmStatic
    fun release(ended: ZmPersonalMeetingPageController) {
        if (controller === ended) {
            ended.releaseMeeting()
            controller = null
        }
    }

    /**
     * Shows the personal meeting page in [host]: the page is added to the screen while this
     * composition lasts and draws its main page.
     */
    @Composable
    fun handleActivityEvent(host: PageHost) {
        val context = LocalContext.current
        val page = remember(host) { ZmPersonalMeetingPage(getController(context), host, null) }
        DisposableEffect(page) {
            page.onAddToScreen()
            onDispose { page.onRemoveFromScreen() }
        }
        page.showMainPage()
    }

    /** The dependency over the meeting core stand-in. */
    private object CoreDependency : Dependency {
        private val palette = intArrayOf(
            0xFFFDF4C7.toInt(), 0xFFDCEBFF.toInt(), 0xFFE3F7E8.toInt(), 0xFFFDE2E1.toInt(), 0xFFEDE4FF.toInt()
        )

        override fun initAudio() {
            ZmMeetingCore.setAudio(true)
        }

        override fun onRequestUserConfirm(confirmed: Boolean) {
            if (!confirmed) controller?.onStopRecordingClick()
        }

        override fun onUserConfirmTosPrivacy(confirmed: Boolean) {
            if (confirmed) controller?.onTosPrivacyConfirmed()
        }

        override fun getColorBgByName(name: String): Int = palette[Math.floorMod(name.hashCode(), palette.size)]
    }
}
