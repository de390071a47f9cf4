/*
 * Feeds each emitted titleBar value to a ZappTitleBarCollector for this component, or returns at
 * once if titleBarViewModel is null.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectTitleBarEvents() {
    val titleBarFlow = titleBarViewModel?.titleBar ?: return
    titleBarFlow.collect(ZappAppComponent.ZappTitleBarCollector(this))
}
