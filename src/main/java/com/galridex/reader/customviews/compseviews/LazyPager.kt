/*
 * Lays out leaderboard tiles in a horizontal pager, six tiles per page, with a row of numbered
 * page buttons and arrows beneath when there is more than one page. For each page index the pager
 * calls renderPageItems, which splits the full item list into groups of six and places the chosen
 * group in two columns of up to three. The arrows and number buttons do not move the pager
 * themselves: they only report a target index through onNavigateToPage, so the caller must scroll
 * pagerState and keep currentPage in step. The pagerState page count has to match the number of
 * six-item groups, since each page looks up its group by index.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galridex.learn.reader.R
import com.galridex.reader.fragments.LeaderBoardTileData

import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyPagerWithLimitedItemsAndIndicator(
    modifier: Modifier = Modifier,
    items: List<LeaderBoardTileData>,
    currentPage: Int,
    pagerState: PagerState,
    onNavigateToPage: (Int) -> Unit,
) {

    Column(
        modifier = modifier.wrapContentWidth().fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Takes 85% of the column height, and each page index it shows is passed to
        // renderPageItems, which needs a group to exist at that index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .weight(0.85f),
            pageSize = PageSize.Fill,
            verticalAlignment = Alignment.Top
        ) { index ->
            // Calculate the range of items to show on each page
            renderPageItems(items, this, index)
        }

        // Page Indicators with arrows
         if(items.size>6){
            // Shown only when there are more than six items, meaning more than one page, and it
            // takes the remaining 15% of the height.
            Spacer(modifier = Modifier.size(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.15f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Reads the caller's currentPage rather than pagerState, and is disabled on the
                // first page so it never reports index -1.
                IconButton(
                    onClick = { onNavigateToPage(currentPage - 1) },
                    modifier = Modifier.size(16.dp),
                    enabled = currentPage > 0,
                ) {
                    Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = "Previous Page")
                }
                Spacer(modifier = Modifier.size(8.dp))
                // Picks a window of up to five page numbers centred on the pager's current page,
                // and pushes the end out when the start falls below zero: at page 0 the range
                // -2..4 shows pages 0..4, labelled 1 to 5, and at page 1 the range -1..4 gives the
                // same.
                val pageIndex=pagerState.currentPage-2
                var endIndex=pagerState.currentPage+2
                if(pageIndex<0){
                    endIndex+=abs(pageIndex)
                }

                for (i in pageIndex..endIndex) {
                    // Skips indices outside the pager. The window is not shifted back at the far
                    // end, so with six pages and current index 5, the range 3..7 shows only
                    // indices 3 to 5.
                    if (i < 0 || i >= pagerState.pageCount) {
                        continue
                    }
                    // The current page is drawn as a black box with white text. Tapping a box
                    // reports its zero-based index, while its label shows the index plus one.
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .background(
                                color = if (i == pagerState.currentPage) Color.Black else Color.White,
                                shape = RoundedCornerShape(2.dp)
                            )
                            .clickable { onNavigateToPage(i) }, // Navigate on click
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = (i + 1).toString(),
                            style = TextStyle(
                                color = if (i == pagerState.currentPage) Color.White else Color.Black,
                                fontFamily = FontFamily(Font(R.font.manrope_regular)),
                                fontWeight = FontWeight(400),
                                fontSize = 10.sp,
                                lineHeight = 16.sp,
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.size(8.dp))
                // Enabled while the caller's page is before the last group: 13 items make 3
                // groups, so it is enabled on pages 0 and 1 only.
                IconButton(
                    onClick = { onNavigateToPage(currentPage + 1) },
                    modifier = Modifier.size(16.dp),
                    enabled = currentPage < items.chunked(6).size - 1,
                ) {
                    Icon(Icons.Filled.KeyboardArrowRight, contentDescription = "Next Page")
                }
            }
        }

    }
}

/**
 * Splits the list into groups of six on every call and takes the one at pageIndex, so pageIndex
 * must be below the group count or the list lookup throws.
 */
@Composable
private fun renderPageItems(
    items: List<LeaderBoardTileData>,
    pagerScope: PagerScope,
    pageIndex: Int
) {
    val itemsForPage =
        items.chunked(6)  // Split the items into pages of up to 6 tiles each
            .let { pages ->
                pages[pageIndex]
            }
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Shared by both columns: the first loop leaves it at the number of tiles it placed, and
        // the second column carries on from there.
        var index=0
        // First column holds up to three tiles
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            while (index<3 && index < itemsForPage.size) {
                // A page with three or fewer tiles has only one column, so its tiles are shown
                // with showDuration set; with four to six tiles, the first column's tiles are
                // drawn without that argument.
                if (itemsForPage.size <= 3) {
                    LeaderboardTile(leaderBoardTileData = itemsForPage[index], showDuration = true)
                } else {
                    LeaderboardTile(leaderBoardTileData = itemsForPage[index])
                }
                index++
            }
        }
        // Remaining tiles go into a second column
        if(index<itemsForPage.size) {
            // Reached only with four to six tiles: five tiles, for example, put indices 3 and 4
            // here, each filling the column width.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                while (index < itemsForPage.size) {
                    LeaderboardTile(Modifier.wrapContentHeight().fillMaxWidth(), itemsForPage[index])
                    index++
                }
            }
        }
    }
}




/**
 * Uses no items and a zero-page state, so the pager draws no pages and the indicator row stays
 * hidden because the list has no more than six items.
 */
@Preview
@Composable
fun PreviewLazyPager() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(color = Color.Gray)
    ) {
        LazyPagerWithLimitedItemsAndIndicator(
            items = emptyList(),
            currentPage = 0,
            pagerState = rememberPagerState { 0 },
            onNavigateToPage = {},
        )
    }
}
