/*
 * Holds composable lambdas for an edit icon, rename-dialog text, button labels and a waiting card
 * used on a personal meeting page. Labels are read from string resources, and the waiting card
 * takes its colors from PrismTheme and MaterialTheme.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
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

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit

import us.zoom.proguard.PrismTheme


object ComposableSingletons {
    /**
     * Each lambda is a val, so it is built once when the object is first used, and callers pass
     * the same instance every time.
     */
    object ZmPersonalMeetingPageLambdas {
        val iconLambda: @Composable () -> Unit = {
            Icon(
                Icons.Filled.Edit,
                "",
                Modifier.size(16.dp)
            )

        }
        val renameDialogTitleLambda: @Composable () -> Unit = {
            Text(
                text = stringResource(us.zoom.videomeetings.R.string.zm_f2f_rename_meeting_dialog_title_801548),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

        }

        /**
         * The RowScope receiver matches the content slot of Material3 buttons, so this lambda and
         * okButtonLambda can be passed straight in as button content.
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

        val waitingLambda: @Composable () -> Unit = {
            val modifierBoxOuter = Modifier.size(250.dp, 60.dp)
            val modifierBoxInner = modifierBoxOuter
                .background(
                    PrismTheme.colors.backgroundColor,
                    MaterialTheme.shapes.medium
                )
                .padding(8.dp)
            Box(
                modifier = modifierBoxInner,
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At 42 dp, the indicator fits inside the 44 dp content height left after
                    // padding. The row puts 16 dp between the indicator and the message.
                    CircularProgressIndicator(
                        modifier = Modifier.size(42.dp),
                        color = PrismTheme.colors.indicatorColor,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                    )

                    Text(
                        text = stringResource(us.zoom.videomeetings.R.string.zm_msg_waiting),
                        color = PrismTheme.colors.textColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
