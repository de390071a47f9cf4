/*
 * Scrolls the pager to the selected scene only when that index names a scene other than the one
 * the pager has settled on.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import us.zoom.proguard.Logger2
import us.zoom.proguard.SceneState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun changeToSelectedPage(
    pagerState: PagerState,
    selectedIndex: Int,
    state: State<SceneState>
) {
    // settledPage is used, so a page the user is still swiping through does not count as current;
    // an out-of-range index gives null.
    val currentPage = state.value.sceneNames().getOrNull(pagerState.settledPage)
    val selectedPage = state.value.sceneNames().getOrNull(selectedIndex)
    if (selectedPage != null && currentPage != selectedPage) {
        Logger2.log("ZmMeetingScenePage", "start changing page, current=$currentPage, target=$selectedPage")
        pagerState.scrollToPage(selectedIndex)
    }
}
