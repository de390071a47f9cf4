/*
 * Holds three composable lambdas that each draw fixed sample content for top bar elements on a
 * dark background, with every click handler left as a no-op. The first shows a title button, the
 * second shows one icon button in both its enabled and disabled states, and the third builds two
 * item lists and passes them to a full floating top bar. The @JvmField fields expose the lambdas
 * as plain static fields.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import us.zoom.component.businessline.meeting.feature.bar.top.data.ZmTopbarItem
import us.zoom.videomeetings.R

object ComposableSingletonsZmTopbarElementUIKt {
	@JvmField
    val previewTitleButton: @Composable () -> Unit = {
        Box(modifier = Modifier.background(Color(0xFF1C1C1E))) {
            TitleButton2(
                onClick = {},
                iconRes = R.drawable.icon_topbar_encryption_gcm,
                textRes = R.string.zm_app_name,
            )
        }
    }


	@JvmField
    val previewTopbarButton: @Composable () -> Unit = {
        Row(modifier = Modifier.background(Color(0xFF1C1C1E))) {
            // The two buttons differ only in isEnabled, so the row shows both states of the same
            // icon side by side.
            TopbarButton2(
                onClick = {},
                isEnabled = true, iconRes = R.drawable.icon_topbar_switch_camera,
                contentDescription = "",
            )
            TopbarButton2(
                onClick = {},
                isEnabled = false, iconRes = R.drawable.icon_topbar_switch_camera,
                contentDescription = "",
            )
        }
    }


	/**
	 * Filling the width while wrapping the height lets the bar span the screen, with its height
	 * set by its contents.
	 */
	@JvmField
    val previewFloatingTopBar: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(0xFF1C1C1E))
        ) {
            // The start list holds one back item, and the end list built below holds three items.
            val itemsStart = ArrayList<ZmTopbarItem>().apply {
                add(
                    ZmTopbarItem(
                        enabled = true,
                        iconRes = R.drawable.icon_topbar_back,
                        onClick = {},
                    )
                )
            }
            val itemsEnd = ArrayList<ZmTopbarItem>().apply {
                add(
                    ZmTopbarItem(
                        enabled = true,
                        iconRes = R.drawable.icon_topbar_sound_speaker,
                        onClick = {},
                    )
                )
                add(
                    ZmTopbarItem(
                        enabled = true,
                        iconRes = R.drawable.icon_topbar_switch_camera,
                        onClick = {},
                    )
                )
                add(
                    ZmTopbarItem(
                        enabled = true,
                        iconRes = R.drawable.icon_topbar_layout_gallery,
                        onClick = {},
                    )
                )
            }
            // The title string and icon are the same resources used in previewTitleButton.
            FloatingTopBar(
                modifier = Modifier.fillMaxWidth(),
                titleRes = R.string.zm_app_name,
                titleIconRes = R.drawable.icon_topbar_encryption_gcm,
                onTitleClick = {},
                itemsStart = itemsStart,
                itemsEnd = itemsEnd,
            )
        }
    }

}
