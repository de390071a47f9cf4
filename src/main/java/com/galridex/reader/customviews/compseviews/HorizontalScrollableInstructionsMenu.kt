/*
 * Draws a horizontally scrolling, 40dp-tall strip of tappable instruction tabs, each showing an
 * icon, a title and a thin separator. Each tab reads its id, titleIcon and title from the
 * InstructionsItem at its position. Tapping a tab hands that item's id to the caller's onClick, so
 * the caller owns what selection means. A separate preview renders a plain white surface.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

/**
 * The list is indexed directly, so it must not change size while being composed. An empty list
 * simply produces no tabs.
 */
@Composable
fun HorizontalInstructionsMenu(modifier: Modifier, instructionsItemList: List<InstructionsItem>, onClick: (Int) -> Unit) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed only by position, so reordering the list re-composes tabs by index
        // rather than by item id.
        items(instructionsItemList.size) { index ->
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .wrapContentSize()
                    .clickable { onClick(instructionsItemList[index].id) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // titleIcon is used as a drawable resource id and is drawn at 16dp.
                Image(
                    painter = painterResource(id = instructionsItemList[index].titleIcon),
                    contentDescription = "instructions tab",
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.size(6.dp))
                // Every tab uses the same fixed font, size, weight and purple colour; only the
                // text varies.
                Text(
                    text = instructionsItemList[index].title,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(R.font.manrope_regular)
                        ),
                        fontWeight = FontWeight(500),
                        color = Color(0xFF793AC9),
                        lineHeight = 16.sp,
                    )
                )
                // This spacer keeps the separator 16dp away from the title; the next tab's own
                // 16dp padding supplies the gap on the other side.
                Spacer(modifier = Modifier.size(16.dp))
                // No divider after the last item
                if (index != instructionsItemList.size - 1) {
                    // For a list of 3 items, size - 1 is 2, so separators follow indices 0 and 1
                    // only. Each separator fills half of the available height and is centred by
                    // the row's vertical alignment.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight(0.5f)
                            .width(1.dp)
                            .background(Color(0xFFF1EFFF))
                    )
                }
            }
        }
    }
}


@Preview
@Composable
fun MenuBackgroundPreview() {
    // fillMaxSize is applied before wrapContentHeight, so the surface stays full size.
    Surface(modifier = Modifier
        .fillMaxSize()
        .wrapContentHeight()
        .background(Color.White)) {
    }
}
