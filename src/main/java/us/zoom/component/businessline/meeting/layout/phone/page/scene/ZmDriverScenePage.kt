/*
 * Shows a DriverFragment inside a Compose page. An AndroidView holds a FragmentContainerView that
 * carries a generated id. While the page is in composition, the fragment is added to that view by
 * tag, or attached again if it was detached, and it is detached when the page leaves. The fragment
 * and the container are cached in fields, so going back into composition reuses them.
 * onRequestClear removes the fragment and drops both references. Fragment transactions run only
 * while the host has an attached activity.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.DriverFragment
import us.zoom.proguard.DriverPageController
import us.zoom.proguard.FragmentTransactions
import us.zoom.proguard.PageHost

class ZmDriverScenePage(
    private val controller: DriverPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    /**
     * Created on the first add and kept after a detach, so the next entry attaches the same
     * instance instead of creating a new one.
     */
    private var fragment: Fragment? = null
    /**
     * Add, attach and detach all look the fragment up in the activity's fragment manager by this
     * tag, so they reach the same instance.
     */
    private val fragmentTag = "ZmDriverFragmentTag"
    /**
     * Cached so the AndroidView factory hands back the same container view, which keeps
     * containerId pointing at a single view.
     */
    private var containerView: View? = null
    /**
     * Generated once for each page instance; the container takes this id and add() targets it, so
     * the two always match.
     */
    private val containerId = View.generateViewId()

    @Composable
    override fun MainPage() {
        super.MainPage()
        val modifier = Modifier.fillMaxWidth()
        AndroidView(
            factory = {
                containerView ?: FragmentContainerView(controller.context).apply {
                    containerId.let { id
                        ->
                        this.id = id
                        containerView = this
                    }
                }
            },
            modifier = modifier
        )

        // Attach the driver fragment while the page is shown and detach it when it leaves composition
        DisposableEffect(Unit) {
            val activity = host.attachedActivity
            if (activity != null) {
                // There are three cases: with no fragment under the tag, it is added to the
                // container; if it is present but detached, it is attached again; if it is present
                // and attached, nothing happens.
                val existing = activity.supportFragmentManager.findFragmentByTag(fragmentTag)
                if (existing == null) {
                    val frag = fragment ?: DriverFragment().also { fragment = it }
                    FragmentTransactions.startSafeTransaction(activity) {
                        setReorderingAllowed(true)
                        add(containerId, frag, fragmentTag)
                    }
                } else if (existing.isDetached) {
                    FragmentTransactions.startSafeTransaction(activity) {
                        setReorderingAllowed(true)
                        attach(existing)
                    }
                }
            }
            val onDispose = object : DisposableEffectResult {
                override fun dispose() {
                    val act = host.attachedActivity
                    if (act != null) {
                        val existing = act.supportFragmentManager.findFragmentByTag(fragmentTag)
                        // Only an attached fragment is detached, so the fragment stays in the
                        // manager and the next entry takes the isDetached branch.
                        if (existing != null && !existing.isDetached) {
                            FragmentTransactions.startSafeTransaction(act) {
                                setReorderingAllowed(true)
                                detach(existing)
                            }
                        }
                    }
                }
            }
            onDispose
        }
    }

    /**
     * Removes the cached fragment from the activity when one is attached. The references are
     * cleared either way, so a later MainPage builds a new container and fragment.
     */
    override fun onRequestClear() {
        super.onRequestClear()
        val activity = host.attachedActivity
        if (activity != null) {
            fragment?.let { frag
                ->
                FragmentTransactions.startSafeTransaction(activity) {
                    remove(frag)
                }
            }
        }
        fragment = null
        containerView = null
    }

    companion object {
        private const val TAG = "ZmDriverScenePage"
    }
}
