/*
 * Watches the pager's current page through snapshotFlow and passes each new value to
 * PageChangeCollector, which updates the active child scene.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun ZmMeetingScenePage.collectActivePage(
    pagerState: PagerState,
    updatedScenes: State<List<String>>
) {
    // Suspends until the calling coroutine is cancelled.
    snapshotFlow(ActivePageProvider(pagerState))
        .collect(PageChangeCollector(updatedScenes, this))

}
