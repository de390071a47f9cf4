package us.zoom.proguard

/** A navigation request of the UI router: the page asked for and the permission level it needs. */
data class UiRouterNavigationParams(val pageName: String, val limit: Int = 0)
