/*
 * Hosts an internal app whose instance is created before the base fragment's setup runs. The
 * onCreate override obtains the app from the instance's manager using the subclass's factory. It
 * then writes the instance name and the app guid into the arguments, so the inherited onCreate can
 * look the app up and attach to it. The title and title bar visibility can be set at any time and
 * are applied to the view once it exists.
 */
package us.zoom.zapp.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.IsolatedAppFactory
import us.zoom.videomeetings.R

@StabilityInferred(parameters = 0)
abstract class AbsInternalAppFragment : IsolatedAppFragment() {

    var title: String? = null
        set(value) {
            field = value
            getTitleView()?.text = value
        }

    /**
     * Defaults to true, so the title bar starts hidden (GONE) unless a subclass sets this to
     * false.
     */
    var isHideTitleBar = true
        set(value) {
            field = value
            getTitleBarView()?.visibility = if (value) View.GONE else View.VISIBLE
        }

    abstract val isolatedAppFactory: IsolatedAppFactory<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without an instance from the subclass, the name is read from the arguments; a null
        // bundle is reported and PT_INST is used.
        val appInst = zappAppInst() ?: zappAppInst(arguments)
        val app = appInst.appManager.obtainApp(isolatedAppFactory)
        arguments?.putString(ARGS_KEY_APP_INST, appInst.name)
        arguments?.putString(ARGS_KEY_SERVICE_ID, app.guid)
        // The keys must be stored before super.onCreate, which reads the service id to find and
        // attach the app; if arguments is null the puts are skipped and the base reports a missing
        // service id.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_internal_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBackView()?.setOnClickListener {
            onBackPressed()
        }
        getTitleView()?.text = title
        getTitleBarView()?.visibility = if (isHideTitleBar) View.GONE else View.VISIBLE
    }

    private fun getTitleView(): TextView? {
        return view?.findViewById(R.id.txtTitle)
    }

    private fun getBackView(): View? {
        return view?.findViewById(R.id.btnBack)
    }

    private fun getTitleBarView(): View? {
        return view?.findViewById(R.id.titleBar)
    }

    fun navigate(url: String, headers: Map<String, String> = emptyMap()) {
        app.navigate(url, headers)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy has detached the fragment, and removes the app from its
        // instance's manager.
        app.unregisterApp()
    }

    override fun findWebviewAnchorParentView(): ViewGroup? {
        return view?.findViewById(R.id.app_container)
    }

    abstract fun onBackPressed()
}
