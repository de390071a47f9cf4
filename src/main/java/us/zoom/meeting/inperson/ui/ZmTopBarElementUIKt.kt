/*
 * Supplies two white composable icons for a top bar, one described as minimizing the meeting and
 * one as a more button. Each icon reads its drawable and its content description from app
 * resources when it is composed.
 */
package us.zoom.meeting.inperson.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import us.zoom.videomeetings.R

object ZmTopBarElementUIKt {
    /**
     * This icon builds an ImageVector from a vector drawable, while the more icon below loads a
     * Painter instead.
     */
    @JvmStatic
    val topBarMinimizeLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.zm_ic_btn_back_vector),
            contentDescription = stringResource(R.string.zm_mi_minimize_meeting_32646),
            tint = Color.White
        )
    }

    @JvmStatic
    val topBarMoreLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.zm_ic_btn_more_vector),
            contentDescription = stringResource(R.string.zm_btn_more),
            tint = Color.White
        )
    }
}
