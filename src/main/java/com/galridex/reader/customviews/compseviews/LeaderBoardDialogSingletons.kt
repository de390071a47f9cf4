/*
 * Exposes a leaderboard dialog as a stored composable lambda. The lambda delegates to a private
 * composable that builds seven fixed tiles and a one-page pager state. It passes these to
 * LeaderBoardDialog with close and page-navigation callbacks that do nothing.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import com.galridex.reader.fragments.LeaderBoardTileData

object LeaderBoardDialogSingletons {

    val composableLambda: @Composable () -> Unit = {
        LeaderboardContent()
    }
    @androidx.compose.runtime.Composable
    private fun LeaderboardContent() {

        val leaderboardData = listOf(
            LeaderBoardTileData("helloa", "", 1, "15.9"),
            LeaderBoardTileData("helloa", "", 2, "15.9"),
            LeaderBoardTileData("helloa", "", 3, "15.9"),
            LeaderBoardTileData("helloa", "", 4, "15.9"),
            LeaderBoardTileData("helloa", "", 5, "15.9"),
            LeaderBoardTileData("helloa", "", 6, "15.9"),
            LeaderBoardTileData("helloa", "", 7, "15.9")
        )

        // The page-count lambda always returns 1, so the pager has a single page.
        val pagerState = rememberPagerState(pageCount = {
            1
        })

        // toMutableList hands the dialog a new mutable copy of the fixed list.
        LeaderBoardDialog(
            leaderBoardTileDataList = leaderboardData.toMutableList(),
            title = "Class Leaderboard",
            isTop50 = false,
            onClosePress = {},
            duration = 1,
            pagerState = pagerState,
            onNavigateToPage = { page ->
            }
        )
    }
}
