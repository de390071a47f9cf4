/*
 * Maps each emitted pager index to a scene name, then sets the page's active child, reports the
 * scene change and logs it.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.Logger2

// Updates the active child page whenever the pager's current page changes.
internal class PageChangeCollector(
    private val updatedScenes: State<List<String>>,
    private val page: ZmMeetingScenePage
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An index outside the current scene list is ignored, so nothing changes and nothing is
        // logged.
        updatedScenes.value.getOrNull(value)?.let { name ->
            page.activeChild = page.pageComponents?.get(name)
            page.vm.onSceneChanged(name)
            Logger2.log("ZmMeetingScenePage", "page changed: activeChild=${page.activeChild}")
        }
    }

}
