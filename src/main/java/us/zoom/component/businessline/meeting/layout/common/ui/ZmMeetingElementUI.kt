/*
 * Provides small Compose pieces for the meeting layout: a fixed-size gray pill-shaped touch bar, a
 * loading indicator box, and a status tip whose colors come from the Prism theme. Each takes an
 * optional caller modifier, and the previews render them under the dark theme flavor.
 */
package us.zoom.component.businessline.meeting.layout.common.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.uinova.compose.BaseTips
import us.zoom.videomeetings.R

/**
 * Compose Element: A narrow vertical touch bar with rounded corners.
 */
@Composable
fun VerticalTouchBar(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its padding sits outside the fixed 4 by 44 dp size;
    // the background is drawn after sizing, so it fills exactly that area with the gray rounded
    // shape.
    Spacer(
        modifier = modifier
            .width(4.dp)
            .height(44.dp)
            .background(
                Color(0xFF8E8E93),
                RoundedCornerShape(10.dp)
            )
    )
}

/**
 * Compose Element: the small spinner shown while the meeting is loading.
 */
@Composable
fun MeetingLoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier sizes and places the Box, and the indicator content is drawn inside
    // it.
    Box(modifier) {
        ComposableSingletonsZmMeetingElementUIKt.`lambda-1`()
    }
}

/**
 * Compose Element: A tip showing the given message about the current meeting status.
 */
@Composable
fun MeetingStatusTip(
    modifier: Modifier = Modifier,
    @StringRes messageId: Int
) {
    // Both colors are read from the current Prism theme, so the tip needs an enclosing
    // ZMPrismTheme; the trailing lambda adds no extra content.
    BaseTips(
        modifier,
        message = stringResource(messageId),
        textColor = LocalZMPrismColors.current.tipText,
        backgroundColor = LocalZMPrismColors.current.tipBackground,
    ) { }
}

@Preview(name = "PreviewMeetingStatusTip", showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewMeetingStatusTip() {
    // The dark flavor supplies the tip colors that MeetingStatusTip reads from the theme.
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
        MeetingStatusTip(
            messageId = R.string.zm_meeting_layout_connecting_59018
        )
    }
}

@Preview(name = "PreviewVerticalTouchBar", showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewVerticalTouchBar() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
        VerticalTouchBar()
    }
}
