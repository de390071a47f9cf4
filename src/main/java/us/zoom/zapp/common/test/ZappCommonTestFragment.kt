/*
 * Hosts a pooled safe webview and wires it to a native service and launcher. The webview gets
 * JavaScript, DOM storage, two JS interfaces, web and chrome clients, and a config that sends JS
 * requests back to this fragment. A service from the locator is set up with a fragment-scoped view
 * model. Any String posted on the view model's event data is then run as script in the webview.
 * Last, the native bridge opens a launcher for that service, with a callback that holds this
 * fragment.
 */
package us.zoom.zapp.common.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.PooledWebviewParent
import us.zoom.hybrid.safeweb.core.SafeWebChromeClient
import us.zoom.hybrid.safeweb.core.SafeWebClient
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.proguard.JsInterfaceFactory
import us.zoom.proguard.JsInterfaces
import us.zoom.proguard.JsRequestHandler
import us.zoom.proguard.JsResponse
import us.zoom.proguard.LauncherParams
import us.zoom.proguard.LazyLoadable
import us.zoom.proguard.Logger2
import us.zoom.proguard.SafeWebJsInterface
import us.zoom.proguard.WebViewConfig
import us.zoom.proguard.ZappCommonViewModel
import us.zoom.uicommon.fragment.ZmBaseFragment
import us.zoom.unite.jni.UniteServiceLocator
import us.zoom.videomeetings.R
import us.zoom.zapp.common.jni.ZappCommonCallback
import us.zoom.zapp.common.jni.ZappCommonJni

class ZappCommonTestFragment : ZmBaseFragment(), JsRequestHandler, LazyLoadable {


    private val zappJni = ZappCommonJni(false)

    companion object {

        // A null fragment launches nothing; otherwise this fragment opens inside SimpleActivity
        // with an empty bundle.
        fun show(fragment: Fragment?) {
            if (fragment == null) return

            val bundle = Bundle()
            SimpleActivity.show(
                fragment,
                ZappCommonTestFragment::class.java.name,
                bundle,
                0,
                3,
                false,
                0
            )
        }
    }

    /**
     * Does nothing; all setup happens in onCreateView.
     */
    override fun lazyLoadData() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.zapp_test_fragment, container, false)

        val webviewParent = view.findViewById<PooledWebviewParent>(R.id.webviewParent)

        // If the layout's parent has no webview, all configuration is skipped, but the service and
        // launcher below still start, and scripts posted later are dropped.
        webviewParent.safeWebview?.let {
            it.init()
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.setJsInterface(JsInterfaceFactory.create(SafeWebJsInterface(it, it.builderParams)))
            it.setJsInterface(JsInterfaces.createDefault())
            it.setSafeWebClient(SafeWebClient(it.builderParams))
            it.setSafeWebChromeClient(SafeWebChromeClient(it.builderParams))

            // The config makes this fragment the JS request handler, so page calls reach
            // handleJsRequest below, and ties the webview to this fragment's lifecycle.
            it.builderParams.setWebViewConfig(
                WebViewConfig
                    .newBuilder()
                    .setJsRequestHandler(this)
                    .setLifecycleOwner(this)
                    .build()
            )

        }

        // Scoped to this fragment, so the service and the observer below share one view model
        // instance.
        val viewModel = ViewModelProvider(this)[ZappCommonViewModel::class.java]
        val service = UniteServiceLocator._Instance().createService()
        service.unifyWebView.init(viewModel)
        // Names this instance "test"; the app type value is passed as given.
        service.unifyWebView.combine(ZmHybridProtos.UnifyWebViewInitPara.newBuilder().setInstName("test").setUnifyWebViewAppType(
            8).build())

        // Reported only after init and combine have run on the unify web view.
        service.instListener.onInstCreated(true)
        // Observing with the view lifecycle stops delivery once the view is destroyed; values that
        // are not Strings are ignored.
        viewModel.eventLiveData.observe(viewLifecycleOwner, FunctionObserver { script ->
            if (script is String) {
                webviewParent.safeWebview?.evaluateJavascript(script, null)
            }
        })
        // The launcher is opened for the service created above, through its serviceId.
        zappJni.openLauncher(service.serviceId, LauncherParams(0, 0), ZappCommonCallback(this))

        return view
    }

    // Only logs the request; the answer is always the invalid response.
    override fun handleJsRequest(request: ZmJsRequest): JsResponse {
        val ret = JsResponse.Builder().setHandleInt(0).build()
        val jsRequestApiLevel = request.jsRequestApiLevel
        val link = request.curUrl
        val jsCallMsg = request.jsCallMsg
        // Details are logged only when URL, API level and call message are all present; if any of
        // the three is null, the else branch runs.
        if (link != null && jsRequestApiLevel != null && jsCallMsg != null) {
            Logger2.e("test", "curUrl = %s\njsCallMsg = %s", link, jsCallMsg)
        } else {
            Logger2.e("test", "curUrl or jsCallMsg is null")
        }
        return ret
    }
}
