/*
 * Renders a bottom control bar in Compose. It is a vertical stack of a drag handle, a formatted
 * elapsed time, an optional audio waveform beside a timeline, and a two-button toolbar row.
 * DefaultBottomBar receives all state as parameters and passes each piece to the child that draws
 * it, so the children keep no state of their own. The time, the recording flag, the audio levels
 * and the button items all flow in from the caller on each recomposition. Two previews render the
 * handle alone and the full bar with sample values.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import us.zoom.meeting.inperson.data.ZmToolbarBtnItem
import us.zoom.proguard.BottomControlbarState
import us.zoom.proguard.TimeFormatUtils.formatDurationWithHourMode
import us.zoom.proguard.PrismTheme
import us.zoom.videomeetings.R

@Composable
fun DragIndicator() {
    // The full-width Row with centered arrangement keeps the handle image horizontally centered,
    // whatever the bar's width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(R.drawable.zm_ic_resize_indicator_vector),
            contentDescription = "",
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DragIndicatorPreview() {
    DragIndicator()
}

@Composable
fun DefaultControlBar(item: BottomControlbarState.Default) {
    // The 12dp padding applies around both constrained boxes, so neither button touches the bar's
    // edges.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        val (center, trailing) = createRefs()

        // Primary button centered in the bar
        Box(
            modifier = Modifier.constrainAs(center) {
                // Linking start and end to the parent, and top and bottom to the parent, centers
                // the primary button in the bar both ways, independent of the secondary button.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            // The two ToolbarButton calls differ only in the fifth argument, false here and true
            // for the secondary button. Each passes null as the sixth.
            ToolbarButton(
                Modifier,
                item.primaryButton.iconRes,
                item.primaryButton.tipTextId,
                item.primaryButton.hasWhiteColorFilter,
                false,
                null,
                item.primaryButton.onClick
            )
        }

        // Secondary button between the primary button and the end of the bar
        Box(
            modifier = Modifier.constrainAs(trailing) {
                // Linking both start and end centers this box in the gap right of the primary
                // button. Tying its bottom to the primary button's bottom lines up their lower
                // edges when the buttons differ in height.
                start.linkTo(center.end)
                end.linkTo(parent.end)
                bottom.linkTo(center.bottom)
            }
        ) {
            ToolbarButton(
                Modifier,
                item.secondaryButton.iconRes,
                item.secondaryButton.tipTextId,
                item.secondaryButton.hasWhiteColorFilter,
                true,
                null,
                item.secondaryButton.onClick
            )
        }
    }
}

@Composable
fun DefaultAnimationBar(
    modifier: Modifier,
    isRecordingInProgress: Boolean,
    audioData: List<Int>,
    show: Boolean = false
) {
    // When no recording is in progress this composable emits nothing, so show has no effect in
    // that case.
    if (isRecordingInProgress) {
        // The caller's modifier is applied to the Row and again, with weight(1f), to both
        // children. The equal weights split the 48dp-tall row into two halves of equal width.
        Row(modifier = modifier.fillMaxWidth().height(48.dp)) {
            // Audio levels visualization
            AudioWaveformView(
                modifier.weight(1f),
                audioData,
                colorResource(R.color.border_border_primary),
                lineWidth = 2.0f,
                show = show
            )
            Box(
                modifier = modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.zm_ic_timeline_vector),
                    contentDescription = "",
                    modifier = Modifier.wrapContentSize().align(Alignment.CenterStart),
                    contentScale = ContentScale.Crop
                )
                // Horizontal timeline through the vertical middle
                Canvas(modifier = Modifier.fillMaxWidth()) {
                    // The line runs from x = 0 to the full canvas width at half the canvas height,
                    // with a 4-pixel stroke. For example, a canvas 20 pixels tall puts it at y =
                    // 10.
                    drawLine(
                        color = Color(0xFF98A0A9),
                        start = Offset(0.0f, size.height / 2),
                        end = Offset(size.width, size.height / 2),
                        strokeWidth = 4.0f
                    )
                }
            }
        }
    }
}

@Composable
fun DefaultTimeBar(time: Long) {
    // The same formatted string is shown as text and used as the accessibility description, so
    // screen readers announce exactly what is displayed.
    val textStr = formatDurationWithHourMode(time)

    Text(
        text = textStr,
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clickable { }
            .semantics {
                contentDescription = textStr
                // heading() marks the time as a heading for accessibility navigation.
                heading()
            },
        color = colorResource(R.color.zm_v2_txt_information),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp
    )
}

@Composable
fun DefaultBottomBar(
    item: BottomControlbarState.Default,
    time: Long,
    isRecordingInProgress: Boolean,
    audioData: List<Int>,
    showAnimation: Boolean,
    onDrag: () -> Unit
) {
    // clickable comes before background and padding, so the tap target covers the whole column
    // including its 8dp vertical padding. Any such tap calls onDrag.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onDrag() }
            .background(PrismTheme.colors.background)
            .padding(vertical = 8.dp)
            .semantics(mergeDescendants = false) { },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The call order here fixes the top-to-bottom order: handle, time, animation, then
        // buttons.
        DragIndicator()
        DefaultTimeBar(time)
        DefaultAnimationBar(Modifier, isRecordingInProgress, audioData, showAnimation)
        DefaultControlBar(item)
    }
}

@Preview(showBackground = true)
@Composable
private fun DefaultBottomBarPreview() {
    // Sample state uses a pause button as primary and an end-meeting button as secondary, each
    // with an empty click handler.
    val item = BottomControlbarState.Default(
        true,
        ZmToolbarBtnItem(
            R.drawable.zm_ic_pause_vector,
            R.string.zm_record_btn_pause,
            true,
            R.string.zm_record_btn_pause
        ) { },
        ZmToolbarBtnItem(
            R.drawable.zm_ic_done_vector,
            R.string.zm_btn_end_meeting,
            true,
            R.string.zm_btn_end_meeting
        ) { }
    )
    // Passing true for isRecordingInProgress makes the preview include the waveform and timeline
    // row, with a one-element audio list and a time of 78.
    DefaultBottomBar(item, 78L, true, listOf(1), true) { }
}
