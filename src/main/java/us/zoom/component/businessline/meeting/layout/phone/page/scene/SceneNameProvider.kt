package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.State

// Supplies the pager key for a page: the scene name at that index.
internal class SceneNameProvider(
    private val updatedScenes: State<List<String>>
) : (Int) -> Any {
    /**
     * Throws when index is outside the current scene list.
     */
    override fun invoke(index: Int): Any {
        return updatedScenes.value[index]
    }

}
