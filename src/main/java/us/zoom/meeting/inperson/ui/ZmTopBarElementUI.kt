/*
 * Draws a meeting top bar in Jetpack Compose: a 48dp title row with a back arrow, a title and a
 * "more" button, optionally followed by a 32dp row of status icons. TopBar unpacks a
 * ZmTitleBarItem into the private Titlebar and passes its click callbacks straight through, then
 * draws one icon per ZmStatusBarItem. Two previews render sample data. The JvmName annotation
 * makes Java callers see these functions on ZmTopBarElementUIKit.
 */
@file:JvmName("ZmTopBarElementUIKit")

package us.zoom.meeting.inperson.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.zoom.meeting.inperson.data.ZmStatusBarItem
import us.zoom.meeting.inperson.data.ZmTitleBarItem
import us.zoom.proguard.PrismTheme
import us.zoom.videomeetings.R

/**
 * Stacks the title bar above the status row. A null statusItem skips the row entirely, while an
 * empty list still adds the 32dp row with no icons in it.
 */
@Composable
fun TopBar(modifier: Modifier = Modifier, titleItem: ZmTitleBarItem, statusItem: List<ZmStatusBarItem>? = null) {
    Column(modifier = modifier) {

        Titlebar(titleItem.title, titleItem.onBackClicked, titleItem.onMoreClicked)
        if (null != statusItem) {
            Row(
                modifier = Modifier
                    .height(32.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Only iconRes and nameRes of each item are read here; the name string becomes the
                // icon's content description for accessibility.
                statusItem.forEach {
                    Image(
                        painter = painterResource(it.iconRes),
                        contentDescription = stringResource(it.nameRes),
                        modifier = Modifier.padding(4.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * fillMaxWidth together with SpaceBetween pins the back button to the start edge and the more
 * button to the end edge, with the title placed in the space between them.
 */
@Composable
private fun Titlebar(title: String, onBackClicked: () -> Unit, onMoreClicked: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {

            IconButton(onClick = { onBackClicked() }){
              // aspectRatio(1f) keeps the arrow square inside the button.
              Icon(
                  painter = painterResource(R.drawable.zm_ic_left_arrow),
                  contentDescription = null,
                  modifier = Modifier.aspectRatio(1f)
              )
            }
            // The explicit fontSize of 17.sp takes precedence over the size defined in
            // titleMedium, and the colour comes from PrismTheme rather than the Material theme.
            Text(
               text = title,
               color = PrismTheme.colors.textPrimary,
               fontSize = 17.sp,
               style = MaterialTheme.typography.titleMedium,
            )
            IconButton(onClick = { onMoreClicked() }){
                Icon(
                    painter = painterResource(R.drawable.zm_ic_title_bar_more),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
        }
    }
}

@Preview(
    name = "PreviewTopbar",
    locale = "en",
    showBackground = true,
    showSystemUi = false
)
/**
 * Shows the full bar with two status icons. Every callback is an empty lambda, so taps do nothing
 * in the preview.
 */
@Composable
fun PreviewTopBar() {
    val statusItem = mutableListOf<ZmStatusBarItem>().apply {
        add(ZmStatusBarItem(R.drawable.zm_ic_status_rec_stopped_vector, R.string.zm_record_status_recording, {}))
        add(ZmStatusBarItem(R.drawable.zm_ic_status_aic_vector, R.string.zm_ai_companion_576027, {}))
    }
    TopBar(Modifier, ZmTitleBarItem(stringResource(R.string.zm_personal_meeting_title_801548), {}, {}), statusItem)
}

@Preview(
    name = "PreviewTitleBar",
    locale = "en",
    showBackground = true,
    showSystemUi = false
)
/**
 * Previews the private Titlebar on its own, which works because it sits in the same file.
 */
@Composable
fun PreviewTitleBar() {
    Titlebar(stringResource(R.string.zm_personal_meeting_title_801548), {}, {})
}
