package us.zoom.module.api.navigation

import android.content.Context
import us.zoom.proguard.UiRouterNavigationParams

/** Asked by the UI router before it opens an exportable page. */
interface IUiRouterNavigationPermissionCheckService {
    fun hasPermission(params: UiRouterNavigationParams, context: Context): Boolean
}
