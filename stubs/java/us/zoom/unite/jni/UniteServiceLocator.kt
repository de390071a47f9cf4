/*
 * Stand-in for the unified web-view service (native core): creates a service with an id whose web
 * view part posts the scripts it is asked to run to the page's view model.
 */
package us.zoom.unite.jni

import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.proguard.ZappCommonViewModel
import java.util.UUID

class UniteServiceLocator private constructor() {
    class UnifyWebView {
        private var viewModel: ZappCommonViewModel? = null
        var initPara: ZmHybridProtos.UnifyWebViewInitPara? = null
            private set

        fun init(viewModel: ZappCommonViewModel) {
            this.viewModel = viewModel
        }

        fun combine(para: ZmHybridProtos.UnifyWebViewInitPara) {
            initPara = para
        }

        fun runScript(script: String) {
            viewModel?.eventLiveData?.postValue(script)
        }
    }

    class InstListener(private val webView: UnifyWebView) {
        fun onInstCreated(created: Boolean) {
            if (created) webView.runScript("window.zappInstName='${webView.initPara?.instName ?: ""}';")
        }
    }

    class UniteService(val serviceId: String) {
        val unifyWebView = UnifyWebView()
        val instListener = InstListener(unifyWebView)
    }

    fun createService(): UniteService = UniteService(UUID.randomUUID().toString())

    companion object {
        private val instance = UniteServiceLocator()

        @JvmStatic
        fun _Instance(): UniteServiceLocator = instance
    }
}
