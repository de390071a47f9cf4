package us.zoom.component.businessline.meeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.uinova.compose.FullScreenWaitingPanel
import us.zoom.videomeetings.R

/** The dark-themed layer of the meeting screen: the meeting itself, once it is ready. */
@Composable
fun DarkContent(activity: ZmMainMeetingActivity) {
    if (activity.showMainContent.value) {
        activity.MainContent()
    }
}

/** The system-themed layer: the "preparing" panel while starting, the error, and the meeting's alerts. */
@Composable
fun SystemContent(activity: ZmMainMeetingActivity) {
    if (activity.showStarting.value) {
        FullScreenWaitingPanel(message = stringResource(R.string.zm_msg_preparing))
    } else if (activity.showError.value) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            Text(
                text = stringResource(R.string.zm_meeting_join_failed_zus),
                color = Color.White,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
    activity.alertPage?.MainPage()
}

/** Follows the screen's posture (folding feature) and tells every page when it changes. */
suspend fun ZmMainMeetingActivity.collectFoldableEvents() {
    WindowInfoTracker.getOrCreate(this).windowLayoutInfo(this).collect { info ->
        val folding = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        val mode = if (folding?.state == FoldingFeature.State.HALF_OPENED) ScreenFoldMode.HalfOpened else ScreenFoldMode.Flat
        if (screenFoldMode.value != mode) {
            screenFoldMode.value = mode
            for (page in allPages) {
                page?.onFoldModeChanged(mode)
            }
        }
    }
}
