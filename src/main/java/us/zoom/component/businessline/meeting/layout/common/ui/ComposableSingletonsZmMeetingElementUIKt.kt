/*
 * Holds three ready-made composable lambdas. The first is a 16 dp progress spinner with a 2 dp
 * stroke, coloured from the Prism theme. The second is a padded, centered row that holds a meeting
 * loading indicator on a fixed background colour. The third is a connecting status tip sized to
 * its own content.
 */
package us.zoom.component.businessline.meeting.layout.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.videomeetings.R

// Shared composable lambda instances used by ZmMeetingElementUI
object ComposableSingletonsZmMeetingElementUIKt {
    val `lambda-1`: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = LocalZMPrismColors.current.loadingIndicatorColor,
            strokeWidth = 2.dp
        )
    }

    /**
     * Background is applied before padding, so the fixed colour also fills the 20 dp padding
     * around the indicator.
     */
    val `lambda-2`: @Composable () -> Unit = {
        val modifier = Modifier
            .background(Color(4280032286L))
            .padding(20.dp)

        val verticalAlignment = Alignment.CenterVertically

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center
        ) {
            // The row only sets horizontal arrangement, so vertical centering comes from aligning
            // the child itself.
            MeetingLoadingIndicator(
                Modifier.align(verticalAlignment)
            )
        }
    }

    val `lambda-3`: @Composable () -> Unit = {
        MeetingStatusTip(
            Modifier.wrapContentSize(),
            R.string.zm_msg_connecting
        )
    }
}
