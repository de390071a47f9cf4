/*
 * Base fragment for an isolated common app. Before the base onCreate runs, it finds the app
 * instance, gets the app from that instance's manager through the subclass's factory, and stores
 * the instance name and app guid in the arguments. The layout holds a title bar, a back button
 * that calls the subclass's onBackPressed, and the container the webview is anchored in. Title and
 * title-bar visibility take effect at once if a view exists and are applied again in
 * onViewCreated. The open and navigate methods pass through to the common app's launcher.
 */
package us.zoom.zapp.common.zapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import us.zoom.proguard.AppParams
import us.zoom.proguard.IsolatedAppFactory
import us.zoom.proguard.LauncherParams
import us.zoom.proguard.ZappCommonApp
import us.zoom.videomeetings.R
import us.zoom.zapp.common.IsolatedAppFragment

abstract class AbsZappCommonAppFragment : IsolatedAppFragment() {

    abstract val isolatedAppFactory : IsolatedAppFactory<*>

    /**
     * Throws ClassCastException if the app is not a ZappCommonApp.
     */
    val commonApp : ZappCommonApp
        get() = app as ZappCommonApp

    abstract fun onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        val inst = zappAppInst() ?: zappAppInst(arguments)
        val app  = inst.appManager.obtainApp(isolatedAppFactory)
        // If there are no arguments, neither key is written.
        arguments?.putString("app.inst", inst.name)
        arguments?.putString("service.id", app.guid)
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_internal_app, container, false)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the app after the base class has finished its own teardown.
        app.unregisterApp()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backView = backView
        if (backView != null) {
            backView.setOnClickListener { onBackPressed() }
        }

        titleView?.text = title
        titleBarView?.visibility = if (isHideTitleBar) View.GONE else View.VISIBLE
    }
    /**
     * Set before the view exists, the value is only stored; onViewCreated applies it later.
     */
    var title: String? = null
        set(title) {
            field = title
            titleView?.text = title
        }


    /**
     * Defaults to true, so the title bar stays hidden unless a subclass sets false.
     */
    var isHideTitleBar: Boolean = true
        set(hideTitleBar) {
            field = hideTitleBar
            titleBarView?.visibility = if (hideTitleBar) View.GONE else View.VISIBLE
        }

    /**
     * Looked up on every access; null before the view is created or after it is destroyed.
     */
    private val backView: View?
        get() = view?.findViewById(R.id.btnBack)

    private val titleBarView: View?
        get() = view?.findViewById(R.id.titleBar)

    private val titleView: TextView?
        get() = view?.findViewById(R.id.txtTitle)

    override fun findWebviewAnchorParentView(): ViewGroup? {
        return view?.findViewById(R.id.app_container)
    }


    fun openApp(appParams: AppParams) {
        commonApp.appLauncher.openApp(appParams, app.commonCallback)
    }


    fun openLauncher(launcherParam: LauncherParams) {
        commonApp.appLauncher.openLauncher(launcherParam, app.commonCallback)
    }

    fun navigate(url: String, headers: Map<String, String> = emptyMap()) {
        commonApp.navigate(url, headers)
    }
}
