/*
 * Gives the pager its page count: the size of the scene list, read from State on each call.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.State

internal class PageCountProvider(
    private val updatedScenes: State<List<String>>
) : () -> Int {
    override fun invoke(): Int {
        return updatedScenes.value.size
    }
}
