/*
 * Shows a RecordingControlBar at full width, with its height wrapped to the content, and gives it
 * a fixed RecordingControlState.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import us.zoom.proguard.RecordingControlState

internal val recordingControlBarContent: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // The state gets literal flags and four empty lambdas, so any callback the bar invokes
        // through it does nothing.
        RecordingControlBar(
            modifier = Modifier,
            item = RecordingControlState(false, true, {}, {}, {}, {})
        )
    }
}
