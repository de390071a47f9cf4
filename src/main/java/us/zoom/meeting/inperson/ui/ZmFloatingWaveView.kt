/*
 * Renders a floating card in Jetpack Compose that shows meeting state supplied by a page
 * controller: a title, an elapsed time, a recording marker, an audio waveform and a single action
 * button. The card collects two StateFlows from the controller, the floating UI state and the
 * recording flag, and recomposes whenever either emits. The host's size-change callback is passed
 * back to the controller. The base floating view gets its content through getComposableContent,
 * which wraps FloatWaveView.
 */
package us.zoom.meeting.inperson.ui

import android.content.Context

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.lifecycle.compose.collectAsStateWithLifecycle

import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.TimeFormatUtils.formatDurationWithHourMode
import us.zoom.uinova.compose.AbsComposeFloatingView
import us.zoom.videomeetings.R

/**
 * The controller supplies all displayed state and the action button's behavior, and it is told
 * about size changes. This view holds no UI state of its own.
 */
class ZmFloatingWaveView(
    context: Context,
    private val pageController: ZmPersonalMeetingPageController,
) : AbsComposeFloatingView(context) {

    /**
     * Reads LocalDensity, so it can only be called during composition. At a density of 2.0, 100 px
     * gives 50 dp.
     */
    @Composable
    fun pxToDp(px: Float): Dp {
        return with(LocalDensity.current) {
            px.toDp()
        }
    }

    /**
     * The new width and height are ignored here. The controller is only told that the size
     * changed.
     */
    override fun onSizeChanged(w: Float, h: Float) {
        pageController.onFloatingViewSizeChanged()
    }

    /**
     * Builds the card on every recomposition from the latest uiState. All text and icons come from
     * that state object, so the controller alone decides what is shown.
     */
    @Composable
    fun FloatWaveView() {
        // Width of the floating view in dp, taken from the display width in px
        val viewWidth = DisplayUtils.px2dp(context, DisplayUtils.getDisplayWidth(context))

        // Collection follows the host lifecycle and pauses while it is below STARTED. Because
        // uiState is read at this level, any emission recomposes the whole card.
        val uiState by pageController.getFloatingUiState().collectAsStateWithLifecycle()

        // Resolved here because stringResource is composable and cannot be called inside the
        // semantics block below.
        val accDes = stringResource(uiState.contentDescriptionRes)
        // Modifier order matters. The outer 4 dp padding leaves room for the 4 dp shadow. The clip
        // comes before the background so the fill keeps the 12 dp rounded corners, and the inner 8
        // dp padding insets the content. mergeDescendants makes the card read as one accessibility
        // node carrying accDes.
        Box(
            modifier = Modifier
                .width(viewWidth.dp)
                .wrapContentHeight()
                .padding(4.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(12.dp),
                    clip = true
                )
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(R.color.zm_schedule_meeting_active_action_disable_background))
                .padding(8.dp)
                .semantics(mergeDescendants = true) {
                    contentDescription = accDes
                }
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row {
                        // Collected inside this inner Row, so a change in recording state
                        // recomposes only this part of the header.
                        val isRecording by pageController.getRecordingState().collectAsStateWithLifecycle()
                        // The 14 dp icon is added only while recording, which pushes the title to
                        // the right. It has no description of its own.
                        if (isRecording) {
                            Image(
                                painter = painterResource(id = R.drawable.zm_ic_record_on_vector),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 2.dp)
                                    .size(14.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                        // clearAndSetSemantics removes the title from accessibility, so screen
                        // readers announce only the card's description.
                        Text(
                            text = uiState.title,
                            modifier = Modifier
                                .clearAndSetSemantics { }
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            color = colorResource(R.color.zm_schedule_meeting_inactive_text_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 14.sp
                        )
                    }
                    // Placed at the far end of the 20 dp header by SpaceBetween. Its semantics are
                    // also cleared, so the raw duration is not read out separately.
                    Text(
                        text = formatDurationWithHourMode(uiState.time),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 4.dp)
                            .clearAndSetSemantics { },
                        color = colorResource(R.color.zm_v2_txt_information),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the waveform all the width left over after the button,
                    // which takes 44 dp (40 dp plus 2 dp padding on each side). waveMode controls
                    // whether the waveform is shown.
                    AudioWaveformView(
                        Modifier
                            .weight(1.0f)
                            .padding(horizontal = 4.dp),
                        uiState.waveData,
                        colorResource(R.color.border_border_primary),
                        lineWidth = 2.0f,
                        show = uiState.waveMode
                    )

                    // The icon, description and click handler all come from the current uiState. A
                    // tap therefore runs whichever action the controller last published. Because
                    // it is clickable, the button stays a separate accessibility target with its
                    // own description.
                    Image(
                        painter = painterResource(id = uiState.actionButton.iconRes),
                        contentDescription = stringResource(uiState.actionButton.descriptionRes),
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .size(40.dp)
                            .clickable { uiState.actionButton.onClick() },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
    }

    /**
     * The base class uses the returned lambda as the content of the floating view.
     */
    override fun getComposableContent(): @Composable () -> Unit {
        return {
            FloatWaveView()
        }
    }
}
