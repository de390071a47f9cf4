/*
 * Builds the content for each pager page. For an index, it provides a flag that is true when that
 * index differs from the pager's current page, then renders that index's scene through
 * SceneContent. Because the flag reads currentPage rather than settledPage, it can flip while a
 * swipe is still in progress.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage

@OptIn(ExperimentalFoundationApi::class)
internal class ScenePagerContent(
    private val pagerState: PagerState,
    private val page: ZmMeetingScenePage,
    private val updatedScenes: State<List<String>>
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        index: Int
    ) {
        // Tells the scene whether it is shown on a page other than the current one.
        CompositionLocalProvider(
            ZmAbsComposePage.LocalIsNotCurrentPage provides (index != pagerState.currentPage)
        ) {
            // A new SceneContent is built on each call, so it reads the scene list as it stands at
            // that composition.
            SceneContent(
                page = page,
                index = index,
                updatedScenes = updatedScenes,
            )()
        }
    }

}
