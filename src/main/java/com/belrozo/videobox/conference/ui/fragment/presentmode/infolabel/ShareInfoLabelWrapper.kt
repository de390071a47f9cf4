/*
 * Connects a share info label panel to its view model. View model flows and toolbar visibility
 * changes are all pushed into one ShareInfoLabelProxy, and the panel view from
 * createShareInfoLabelPanelView is built on that same proxy. init needs a fragment whose view
 * exists, so that both flows can be collected in the view lifecycle scope. When disabled is true,
 * no view is created, init does nothing and conf commands are dropped.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate.ShareInfoLabelPanelConfCommandDelegate
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view.ShareInfoLabelPanelView
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.proguard.ConfCommandHandler
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareInfoLabelPanelListener
import us.zoom.proguard.ShareInfoLabelViewIntent
import us.zoom.proguard.ShareUserInfo
import us.zoom.proguard.ShareWaitingInfo

/** This class wraps the share info label panel view.
 */
class ShareInfoLabelWrapper(
    private val disabled: Boolean,
    private val shareInfoLabelViewModelCallback: () -> ShareInfoLabelViewModel?
) {
    companion object {
        private const val TAG = "ShareInfoLabelWrapper"
    }

    fun createShareInfoLabelPanelView(context: Context?): View? {
        val valid = disabled.not()
        Logger2.e(TAG, "[createShareInfoLabelPanelView] isValid:$valid")
        // Returns null when disabled or when context is null. Otherwise each call builds a new
        // panel view bound to the same proxy.
        return context.takeIf { valid }?.let { ShareInfoLabelPanelView(proxy, it) }
    }

    /**
     * The single proxy is shared by the panel view, both flow collectors and the toolbar listener,
     * so updates from any source reach the same view. LazyThreadSafetyMode.NONE does no locking,
     * so the first access must not race across threads.
     */
    private val proxy by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelProxy()
    }

    private val statusChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        StatusChangedListener(this)
    }

    /**
     * Created on the first runConfCommand call. It gets the listener that forwards toolbar
     * visibility to the proxy.
     */
    private val confCommandDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelPanelConfCommandDelegate(statusChangedListener)
    }

    fun runConfCommand(block: ConfCommandHandler.() -> Unit) {
        if (disabled) return
        // Runs block with the delegate as receiver. While disabled, the delegate and its listener
        // are never created.
        confCommandDelegate.apply(block)
    }

    /**
     * Forwards each emitted waiting info value to the wrapper's shared proxy.
     */
    private class WaitingInfoStateCollector(
        private val wrapper: ShareInfoLabelWrapper,
    ) : FlowCollector<ShareWaitingInfo> {
        override suspend fun emit(state: ShareWaitingInfo) {
            Logger2.e(TAG, "[waitingInfoViewState] $state")
            wrapper.proxy.updateWaitingInfo(state.info)
        }
    }

    private class ShareUserInfoStateCollector(
        private val wrapper: ShareInfoLabelWrapper,
    ) : FlowCollector<ShareUserInfo> {
        override suspend fun emit(state: ShareUserInfo) {
            Logger2.e(TAG, "[shareUserInfoViewState] $state")
            wrapper.proxy.updateShareUserInfo(state.userInfo)
        }
    }

    /**
     * Delegate callbacks reach the proxy through this listener, so toolbar visibility updates the
     * same panel that the flows update.
     */
    private class StatusChangedListener(
        private val wrapper: ShareInfoLabelWrapper,
    ) : ShareInfoLabelPanelListener {
        override fun onToolbarVisibilityChanged(visible: Boolean) {
            wrapper.proxy.updateToolbarVisibility(visible)
        }
    }

    fun init(fragment: Fragment) {
        val viewModel = shareInfoLabelViewModelCallback.invoke()
        // The callback runs before the disabled check, so it is invoked even when disabled. A null
        // view model means nothing is collected.
        if (disabled || viewModel == null) {
            return
        }
        val activeState = Lifecycle.State.STARTED
        // Each flow is collected again whenever the fragment's view lifecycle reaches the active state
        fragment.viewLifecycleOwnerOrNull?.lifecycleScope?.launch {
            // If there is no view lifecycle owner, nothing is launched. Collection pauses below
            // STARTED and ends with the view lifecycle scope.
            fragment.viewLifecycleOwnerOrNull?.lifecycle?.repeatOnLifecycle(activeState) {
                viewModel.waitingInfoFlow.collect(WaitingInfoStateCollector(this@ShareInfoLabelWrapper))
            }
        }
        fragment.viewLifecycleOwnerOrNull?.lifecycleScope?.launch {
            fragment.viewLifecycleOwnerOrNull?.lifecycle?.repeatOnLifecycle(activeState) {
                viewModel.shareUserInfoFlow.collect(ShareUserInfoStateCollector(this@ShareInfoLabelWrapper))
            }
        }
    }

    fun notifyStartReceivingShareContent() {
        Logger2.e(TAG, "[notifyStartReceivingShareContent]")
        // The view model is looked up on every call, and the refresh is skipped if it is null.
        // Unlike the other entry points, this one does not check disabled.
        shareInfoLabelViewModelCallback.invoke()?.sendIntent(ShareInfoLabelViewIntent.Refresh)
    }
}
