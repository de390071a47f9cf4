/*
 * Draws a white, rounded leaderboard card with a header row and a paged list of tile data below
 * it. The caller owns the PagerState and the selected index, which is passed as duration. A keyed
 * effect jumps the pager to that index, and the same index and the navigation callback go down to
 * the pager composable.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.community.AppResources
import com.galridex.learn.reader.R2
import com.galridex.reader.fragments.LeaderBoardTileData

/**
 * Apart from the scroll effect this keeps no state, and duration is used directly as a page index.
 */
@Composable
fun LeaderBoardDialog(
    modifier: Modifier = Modifier,
    leaderBoardTileDataList: MutableList<LeaderBoardTileData>,
    title: String,
    isTop50: Boolean,
    onClosePress: () -> Unit,
    duration: Int,
    pagerState: PagerState,
    onNavigateToPage: (index: Int) -> Unit
) {
    // Because the effect is keyed on duration, it runs on first composition and again whenever
    // duration changes, snapping to that page without animation. For example, changing it from 0
    // to 2 jumps straight to page 2.
    LaunchedEffect(duration) {
        pagerState.scrollToPage(duration)
    }
    // Border and clip share the 12dp shape, so the white background is cut to the rounded corners.
    // Padding comes last, so it insets the content rather than the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                border = BorderStroke(1.dp, Color.White),
                shape = RoundedCornerShape(12.dp)
            )
            .clip(shape = RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
        ) {
            // A fixed suffix is added when isTop50 is set, so "Weekly" becomes "Weekly (Top 50)".
            Text(
                text = if (isTop50)  "$title (Top 50)" else title,
                style = TextStyle(
                    color = Color(0xFF3C4852),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R2.font.poppins_semibold))
                )
            )
            // This weighted spacer takes all the leftover width, which pushes the close icon to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The icon only calls onClosePress and does not dismiss anything itself.
            Image(modifier = Modifier.size(24.dp).clickable { onClosePress() }, painter = painterResource(AppResources.Drawables.leaderboard_close_icon), contentDescription = "Close icon")
        }
        Spacer(modifier = Modifier.size(12.dp))

        // The pager gets the list itself and the same duration index that the effect above scrolls
        // to.
        LazyPagerWithLimitedItemsAndIndicator(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            items = leaderBoardTileDataList,
            currentPage = duration,
            pagerState = pagerState,
            onNavigateToPage = onNavigateToPage
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LeaderBoardDialogPreview() {
    // The preview shows only a divider on a gray surface and never calls LeaderBoardDialog.
    Surface(modifier = Modifier.wrapContentWidth().wrapContentHeight().background(Color.Gray)) {
        Divider()
    }
}
