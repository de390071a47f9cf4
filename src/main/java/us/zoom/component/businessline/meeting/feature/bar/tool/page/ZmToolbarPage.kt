/*
 * Draws the floating tool bar from the controller's state and handles the controller's two event
 * flows while the page is composed. Close requests go to the host. Open requests become activity
 * launches for the meeting's apps, AI Companion or video effects.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.page

import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoEffectsActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.ui.FloatingToolbar
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import android.os.Bundle
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappAppActivity
import us.zoom.zapp.fragment.ZappAppFragment

/** The meeting tool bar; a leave or end closes the meeting screen through its host. */
class ZmToolbarPage(
    private val controller: ZmToolbarPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        super.MainPage()
        // Collection follows the lifecycle, so the bar redraws with each rebuilt state while its
        // owner is at least started.
        val state by controller.uiState.collectAsStateWithLifecycle()
        FloatingToolbar(
            itemsStart = state.itemsStart,
            itemsMiddle = state.itemsMiddle,
            itemsEnd = state.itemsEnd,
        )
        // Keyed on a constant, so this collector starts once when the page enters composition and
        // is cancelled when it leaves. Requests emitted while it is not running are lost.
        LaunchedEffect(true) {
            controller.uiEvent.collect { host.requestClosePage(it) }
        }
        LaunchedEffect(true) {
            // A request that arrives with no attached activity is skipped, and tags other than the
            // three below do nothing.
            controller.openRequest.collect { tag ->
                val activity = host.attachedActivity ?: return@collect
                when (tag) {
                    // The meeting's apps open in the apps page for the conference instance, sliding up.
                    ZmToolbarPageController.TAG_APPS -> ZappAppActivity.start(
                        activity,
                        ZappAppFragment::class.java.name,
                        Bundle().apply { putParcelable("ZAPP_START_ARGUMENTS", ZappStartPageInfo(ZappAppInst.CONF_INST, null, null)) },
                        REQUEST_APPS,
                        1,
                    )
                    // Shown as a separate page named by AIC_PANEL, with no arguments.
                    ZmToolbarPageController.TAG_AIC ->
                        SimpleActivity.show(activity, AIC_PANEL, null, 0)
                    ZmToolbarPageController.TAG_VIDEO_EFFECTS -> ZmConfVideoEffectsActivity.show(activity)
                }
            }
        }
    }

    private companion object {
        /**
         * Handed to ZappAppActivity.start together with the apps page.
         */
        const val REQUEST_APPS = 1201

        /** The AI Companion panel, shown as its own page. */
        const val AIC_PANEL = "us.zoom.aicplus.conf.ui.AicPlusMultiTaskFragment"
    }
}
