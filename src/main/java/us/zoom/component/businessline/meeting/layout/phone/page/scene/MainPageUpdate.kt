/*
 * Wraps the page's MainPage composable in an object that renders it when invoked.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.Composable

internal class MainPageUpdate(
    private val page: ZmMeetingScenePage
) {
    @Composable
    operator fun invoke() {
        page.MainPage()
    }
}
