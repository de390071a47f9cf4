package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.viewmodel.ZappCallBackAction
import us.zoom.zapp.viewmodel.ZappCallBackViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/**
 * The launcher part of the apps page: opens the launcher (the list of apps) or an app's auth page in
 * the page's web view, on the core's answers and on outside requests (e.g. the meeting's toolbar).
 */
class ZappLauncherComponent(private val appComponent: ZappAppComponent, private val appInst: ZappAppInst) {

    fun callBackViewModel(): ZappCallBackViewModel? = appComponent.callBackViewModel

    fun externalViewModel(): ZappExternalViewModel? = ZappExternalViewModel.getInstance(appInst)

    /** Follows whether the launcher is the page shown. */
    suspend fun collectCallBackState() {
        callBackViewModel()?.launcherShown?.collect { shown -> if (shown) appComponent.reload() }
    }

    fun onOpenZappLauncherPage(context: ZappProtos.ZappContext) {
        val url = context.homeUrl.ifEmpty { LAUNCHER_URL + context.runningEnv }
        appComponent.onOpenVerifiedZappPage(ZappVerifyUrlResult(LAUNCHER_APP_ID, url, true))
    }

    fun onOpenAuthPage(authInfo: ZappProtos.ZappAuthInfo) {
        appComponent.onOpenVerifiedZappPage(ZappVerifyUrlResult(authInfo.appId, authInfo.authUrl, authInfo.authUrl.isNotEmpty()))
    }

    internal class CallBackFlowCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappCallBackAction> {
        override suspend fun emit(value: ZappCallBackAction) {
            component.callBackViewModel()?.setLauncherShown(value is ZappCallBackAction.OpenLauncher)
        }
    }

    internal class ExternalFlowCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappProtos.ZappContext> {
        override suspend fun emit(value: ZappProtos.ZappContext) {
            component.externalViewModel()?.consume()
            OpenZappLauncherPageFunction(component)(value)
        }
    }

    companion object {
        const val LAUNCHER_APP_ID = "launcher"
        const val LAUNCHER_URL = "about:blank#zapp-launcher/"
    }
}
