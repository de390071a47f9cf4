/*
 * No-argument callback that calls onNextScene when invoked.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

internal class NextSceneAction(
    private val page: ZmMeetingScenePage
) : () -> Unit {
    override fun invoke() {
        page.vm.onNextScene()
    }
}
