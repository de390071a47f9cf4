/*
 * Renders the scene at one pager index through the page's component map.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SceneContent(
    private val page: ZmMeetingScenePage,
    private val index: Int,
    private val updatedScenes: State<List<String>>
) {
    @Composable
    operator fun invoke() {
        // index must lie within the scene list; a null map or an absent name renders nothing.
        page.pageComponents?.get(updatedScenes.value[index])?.MainPage()
    }
}
