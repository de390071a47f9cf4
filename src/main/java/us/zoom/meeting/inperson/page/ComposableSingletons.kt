package us.zoom.meeting.inperson.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import e0.cl

import us.zoom.proguard.PrismTheme

import x.a_2

/**
 * Each lambda is a val in an object, so it is built once and the same instance is passed on every
 * recomposition.
 */
object ComposableSingletons {
    object ZmPersonalMeetingPageKt {
        val iconLambda: @Composable () -> Unit = {
            Icon(
                cl.a(a_2.b_2.a),
                "",
                b3_2.w(
                    Modifier,
                    16.dp
                )
            )

        }
        /**
         * The 17.sp size scales with the user's font-size setting.
         */
        val renameDialogTitleLambda: @Composable () -> Unit = {
            Text(
                text = stringResource(us.zoom.videomeetings.R.string.zm_f2f_rename_meeting_dialog_title_801548),
                fontSize = 17.sp,
                fontWeight = FontWeight.c()
            )

        }

        /**
         * The RowScope receiver means this can only be passed where the content runs inside a row.
         */
        val cancelButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(us.zoom.videomeetings.R.string.zm_btn_cancel)
            )

        }

        val okButtonLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(us.zoom.videomeetings.R.string.zm_btn_ok)
            )

        }

        /**
         * The background is applied before the 8.dp padding, so the padding falls inside the
         * coloured area; swapping the order would leave an uncoloured 8.dp margin.
         */
        val waitingLambda: @Composable () -> Unit = {
            val modifierBoxOuter = b3_2.y(
                Modifier,
                250.dp,
                60.dp
            )
            val modifierBoxInner = modifierBoxOuter
                .background(
                    PrismTheme.colors.backgroundColor,
                    MaterialTheme.shapes.f()
                )
                .padding(8.dp)
            Box(
                modifier = modifierBoxInner,
                contentAlignment = Alignment.o()
            ) {
                // spacedBy puts 16.dp only between the indicator and the text, not at the row's
                // ends.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.q()
                ) {
                    CircularProgressIndicator(
                        modifier = b3_2.w(
                            Modifier,
                            42.dp
                        ),
                        color = PrismTheme.colors.indicatorColor,
                        trackColor = MaterialTheme.colorScheme.A0()
                    )

                    Text(
                        text = stringResource(us.zoom.videomeetings.R.string.zm_msg_waiting),
                        color = PrismTheme.colors.textColor,
                        style = MaterialTheme.typography.d()
                    )
                }
            }
        }
    }
}
