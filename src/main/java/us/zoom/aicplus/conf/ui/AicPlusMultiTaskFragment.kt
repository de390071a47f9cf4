/*
 * Adapts a multitasking container's fragment lifecycle and container-state notifications onto an
 * AicPlusMultiTaskLogic instance. The logic is built once, at construction, and each override
 * passes its call to it. State changes reach the logic only after a MultiTaskCallback has been
 * set. That callback is then used both to resolve states and to re-sync in onStart.
 */
package us.zoom.aicplus.conf.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.zoom.proguard.AicPlusMultiTaskLogic
import us.zoom.proguard.MultiTaskCallback
import us.zoom.proguard.MultiTaskHost
import us.zoom.proguard.MultiTaskViewCallback
import us.zoom.proguard.TopBarView
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.unite.logic.LogicConfig.MultiTaskBuilder

class AicPlusMultiTaskFragment : ZMFragment(), MultiTaskViewCallback {

    /**
     * Set in init, so it exists before any lifecycle call arrives; every override below forwards
     * to it.
     */
    private val logic: AicPlusMultiTaskLogic

    init {
        // The builder's options switch the enabled flag off, and the same builder is passed into
        // the host that the logic receives.
        val builder = MultiTaskBuilder(this).options(MultiTaskBuilder.Options().setEnabled(false))
        val host = MultiTaskHost(this, builder)
        logic = AicPlusMultiTaskLogic(this, host, true)
    }

    override fun notifyContainerStateChanged(newState: ZmMultitaskingContainerStateEnum?) {
        // A null state is dropped instead of being forwarded.
        if (newState == null) {
            return
        }
        // With no callback set yet, the notification is silently ignored, so setCallback must be
        // called before state changes have any effect.
        val callback = logic.getCallback() ?: return
        // The logic receives both the raw state and the callback's own resolution of it.
        logic.onContainerStateChanged(newState, callback.resolveState(newState))
    }

    override fun onSofKeyboardOpen() {
    }

    override fun onSoftKeyboardClosed() {
    }

    override fun onGetTopbarView(context: Context): TopBarView? {
        return null
    }

    /**
     * Stores the callback in the logic, which notifyContainerStateChanged and onStart read back
     * through getCallback.
     */
    override fun setCallback(callback: MultiTaskCallback?) {
        logic.setCallback(callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logic.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logic.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is created first; the window is attached only if the fragment currently has an
        // activity, otherwise that step is skipped.
        return logic.createView(inflater, container, savedInstanceState).also {
            activity?.let {
                logic.attachWindow(it.window)
            }
        }
    }

    override fun onDestroy() {
        // Teardown runs the logic before the base class, the reverse of create, start and resume,
        // where the base class runs first.
        logic.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        logic.onDestroyView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        logic.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logic.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        logic.onResume()
    }

    override fun onStart() {
        super.onStart()
        // On each start, the callback is started and its current state is replayed through
        // notifyContainerStateChanged, so the logic is re-synced even if no change arrived
        // meanwhile.
        logic.getCallback()?.let {
            it.onStart()
            notifyContainerStateChanged(it.currentState())
        }
    }
}
