/*
 * Feeds each emitted uiState value to a ZappUICollector for this component, or returns at once if
 * uiViewModel is null.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectUiState() {
    val uiStateFlow = uiViewModel?.uiState ?: return
    uiStateFlow.collect(ZappAppComponent.ZappUICollector(this))
}
