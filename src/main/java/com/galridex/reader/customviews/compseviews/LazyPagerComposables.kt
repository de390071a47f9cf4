/*
 * Supplies three pieces of fixed pager content as composable lambdas: a left arrow icon, a right
 * arrow icon, and a pager with an indicator. Each public lambda only calls a private composable,
 * so callers can place the content anywhere a `@Composable () -> Unit` is expected without
 * reaching the functions themselves. The pager is fed an empty leaderboard list and a one-page
 * pager state.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import com.galridex.reader.fragments.LeaderBoardTileData

object LazyPagerComposables {
    /**
     * These are values rather than functions, so they can be stored or passed around. Each call of
     * a lambda composes its private function again.
     */
    val previousPageComposable: @Composable () -> Unit = { PreviousPage() }
    val nextPageComposable: @Composable () -> Unit = { NextPage() }
    val pagerComposable: @Composable () -> Unit = { PagerWithIndicator() }
    
    @Composable
    private fun PreviousPage() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "Previous page"
        )
    }

    @Composable
    private fun NextPage() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Next page"
        )
    }

    @Composable
    private fun PagerWithIndicator() {
        val data = listOf<LeaderBoardTileData>()
        // `rememberPagerState` keeps this state across recompositions. The trailing lambda reports
        // a page count of 1. The 0.1 offset fraction starts page 0 shifted by a tenth of a page,
        // inside the -0.5 to 0.5 range Compose accepts.
        val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0.1f) {
            1
        }
            // `currentPage` is passed as 0 on its own, apart from `pagerState`. Changing one does
            // not change the other.
            LazyPagerWithLimitedItemsAndIndicator(
                items = data,
                currentPage = 0,
                pagerState = pagerState,
                onNavigateToPage = {index ->

                }
            )
    }
}
