/*
 * Shows one isolated app's web view inside a fragment. onCreate reads the service id from the
 * arguments and finds the app in the instance's manager. The fragment then attaches itself to that
 * app. onViewCreated places the app's web view in the anchor container. Start, stop, resume,
 * pause, hide and destroy are each passed to the app.
 */
package us.zoom.zapp.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.Logger2 as ZmLogger
import us.zoom.uicommon.fragment.ZMILazyLoadFragment

@StabilityInferred(parameters = 0)
abstract class IsolatedAppFragment : ZMILazyLoadFragment() {
    companion object {
        const val ARGS_KEY_APP_INST = "app.inst"
        const val ARGS_KEY_SERVICE_ID = "service.id"
        private const val TAG = "IsolatedAppFragment"
    }

    /**
     * Assigned only in onCreate, and only when both the service id and the app are found.
     */
    open lateinit var app : IsolatedApp

    abstract fun zappAppInst(): IsolatedAppInst?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serviceId = arguments?.getString(ARGS_KEY_SERVICE_ID)
        if (serviceId == null) {
            ErrorReporter.report("app fragment must have a service id")
            // Returns before the app is assigned or attached.
            return
        }
        // The subclass's instance wins; otherwise it is read from the arguments.
        val appInst = zappAppInst() ?: zappAppInst(arguments)
        val app = appInst.appManager.findApp(serviceId)
        if (app == null) {
            ErrorReporter.report("app($serviceId) is not found!")
            return
        }
        this.app = app
        this.app.attachFragment(this)
    }

    fun zappAppInst(bundle: Bundle?): IsolatedAppInst {
        if (bundle == null) {
            ErrorReporter.report("app fragment must have zappAppInst, but arguments is null")
            return IsolatedAppInst.PT_INST
        }

        // When the name is missing, this reports and falls back to the string "PT_INST"; valueOf
        // throws IllegalArgumentException for any name that is not a constant.
        val appInst = bundle.getString(ARGS_KEY_APP_INST) ?: "PT_INST".also {
            ErrorReporter.report("app fragment must have zappAppInst, but it don't exist in arguments")
        }

        // A null bundle skips the lookup, and PT_INST is returned after the report.
        return IsolatedAppInst.valueOf(appInst)
    }

    abstract fun findWebviewAnchorParentView(): ViewGroup?

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        app.webView?.also {
            attachWebView(it)
            app.onWebViewCreated(it)
        } ?: run {
            // A missing view is only logged, and the hook is skipped.
            ZmLogger.log(TAG, "insertWebViewLayout: webview is null")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the app ignores the detach unless this fragment is the
        // attached one.
        app.detachFragment(this)
    }

    override fun lazyLoadData() {
        // Do nothing
    }

    internal fun attachWebView(webView: ZmSafeWebView) {
        val parent = findWebviewAnchorParentView()
        // Clearing the container first leaves only this view in it, which lets restoreWebView swap
        // views into the same anchor.
        parent?.removeAllViews()
        parent?.addView(
            webView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        )
        parent?.apply {
            ZmLogger.log(TAG, "webView attached: $webView")
        }
        webView.setRequestDisallowInterceptTouchEventOfView(SwipeRefreshLayout::class.java)
    }

    override fun onStart() {
        super.onStart()
        app.onAppStart()
    }

    override fun onStop() {
        super.onStop()
        app.onAppStop()
    }

    override fun onResume() {
        super.onResume()
        app.onAppResume()
    }

    override fun onPause() {
        super.onPause()
        app.onAppPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden = true is passed as isInvisible, so the wrapper's onHidden runs; false calls
        // onShown.
        app.onVisibilityChanged(isInvisible = hidden)
    }
}
