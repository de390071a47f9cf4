/*
 * Feeds each emitted pages value to a ZappCallBackCollector for this component, or returns at once
 * if callBackViewModel is null.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectCallBackPages() {
    val pagesFlow = callBackViewModel?.pages ?: return
    pagesFlow.collect(ZappAppComponent.ZappCallBackCollector(this))
}
