/*
 * Renders a recording control bar: a horizontal row of buttons chosen from two flags of a
 * RecordingControlState. Each button forwards its click to a callback held in that state, so the
 * bar keeps no state of its own. A preview shows the bar in the light Prism theme.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.RecordingControlState
import us.zoom.videomeetings.R

@Composable
fun RecordingControlBar(
    modifier: Modifier,
    item: RecordingControlState
) {
    // The buttons are centered with 16 dp gaps, so one or two buttons stay grouped in the middle
    // of the full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
    ) {
        if (item.isRecording) {
            // isPaused is read only while recording, so it has no effect when isRecording is
            // false.
            if (item.isPaused) {
                // Resume reuses the start icon but calls onResume, not onStart.
                ToolbarButton(
                    modifier = Modifier,
                    iconId = R.drawable.zm_ic_btn_start_vector,
                    nameId = R.string.zm_record_btn_resume,
                    onClick = item.onResume
                )
            } else {
                ToolbarButton(
                    modifier = Modifier,
                    iconId = R.drawable.zm_ic_pause_vector,
                    nameId = R.string.zm_record_btn_pause,
                    onClick = item.onPause
                )
            }

            // Stop shows whether or not recording is paused, so there are two buttons while
            // recording.
            ToolbarButton(
                modifier = Modifier,
                iconId = R.drawable.zm_ic_btn_stop_vector,
                nameId = R.string.zm_record_btn_stop,
                onClick = item.onStop
            )
        } else {
            // When not recording, the start button is the only one shown.
            ToolbarButton(
                modifier = Modifier,
                iconId = R.drawable.zm_ic_btn_start_vector,
                nameId = R.string.zm_record_btn_start_record,
                onClick = item.onStart
            )
        }
    }
}

@Preview(
    showBackground = true,
    name = "PreviewRecordingControlBar",
    locale = "en",
    showSystemUi = false
)
@Composable
fun PreviewRecordingControlBar() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.LightFlavor) {
        RecordingControlBar(
            modifier = Modifier,
            item = RecordingControlState.fake()
        )
    }
}
