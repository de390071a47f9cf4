package com.belrozo.videobox.provider

import android.content.Context
import us.zoom.annotation.ZmRoute
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.PermissionCompareUtil
import us.zoom.proguard.UiRouterNavigationParams
import us.zoom.zimmsg.module.IMMessengerInstance

@ZmRoute(path = "/exportApi/service/uiRouterNavigationPermissionCheck")
class UiRouterNavigationPermissionProviderCheck : IUiRouterNavigationPermissionCheckService {

    override fun hasPermission(params: UiRouterNavigationParams, context: Context): Boolean {
        val instance: MessengerInstance = IMMessengerInstance.getInstance()
        val pageName = params.pageName
        // Only whiteboard and docs are gated, and any other page name is allowed. Whiteboard
        // and docs both compare the messenger instance against the limit; docs also refuses a
        // negative limit.
        return if (pageName == ExportablePageEnum.WHITEBOARD.uiVal) {
            PermissionCompareUtil.compare(instance, params.limit) >= 0
        } else if (pageName == ExportablePageEnum.DOCS.uiVal) {
            PermissionCompareUtil.compare(params.limit, 0) >= 0 && PermissionCompareUtil.compare(instance, params.limit) >= 0
        } else true
    }
}
