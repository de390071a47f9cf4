/*
 * Shows present mode while someone shares. followShare, called with the meeting activity, adds
 * this fragment over the activity's content when ZmShareCore gets a sharer and removes it when the
 * share ends. The fragment draws a black area with the share info label at top center, and a tap
 * flips a local toolbar flag and posts it as conf live data. Once the view exists it initialises
 * the label wrapper, registers the wrapper's conf observers for the view lifecycle, attaches the
 * label view model and notifies the wrapper whenever content starts arriving. The observers are
 * removed with the view.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.ShareInfoLabelWrapper
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel.Companion.getViewModel
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.zoom.proguard.ShareInfoLabelViewIntent
import us.zoom.proguard.ZmConfLiveDataBus
import us.zoom.proguard.ZmShareCore

/**
 * The meeting's present mode: over the meeting screen while someone shares. It holds the shared
 * content's area and the share info label at its top; a tap on the content shows or hides the
 * meeting toolbar (posted as conf live data, which the label follows).
 */
class ZmPresentModeFragment : Fragment() {

    companion object {
        const val TAG = "ZmPresentModeFragment"

        /** The meeting screen follows the share: present mode is shown while someone shares. */
        @JvmStatic
        fun followShare(activity: FragmentActivity) {
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // distinctUntilChanged reduces the state to share start and stop edges. The
                    // tag lookup stops a recreated activity, whose fragment is restored, from
                    // adding a second one.
                    ZmShareCore.state.map { it.sharerName != null }.distinctUntilChanged().collect { sharing ->
                        val manager = activity.supportFragmentManager
                        val shown = manager.findFragmentByTag(TAG)
                        if (sharing && shown == null) {
                            // commitNow applies at once, so the next emission's findFragmentByTag
                            // already sees the fragment.
                            manager.beginTransaction().add(android.R.id.content, ZmPresentModeFragment(), TAG).commitNow()
                        } else if (!sharing && shown != null) {
                            manager.beginTransaction().remove(shown).commitNow()
                        }
                    }
                }
            }
        }
    }

    private val shareInfoLabelWrapper = ShareInfoLabelWrapper(false) { getViewModel() }
    /**
     * Starts false and only this view's taps flip it, so the posted value reflects this fragment's
     * taps alone.
     */
    private var toolbarVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            setBackgroundColor(Color.BLACK)
            setOnClickListener {
                toolbarVisible = !toolbarVisible
                ZmConfLiveDataBus.post(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, toolbarVisible)
            }
            shareInfoLabelWrapper.createShareInfoLabelPanelView(context)?.let {
                addView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL))
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareInfoLabelWrapper.init(this)
        // Registered against viewLifecycleOwner and paired with unregisterObservers in
        // onDestroyView, so the observers live only as long as the view.
        shareInfoLabelWrapper.runConfCommand { registerObservers(viewLifecycleOwner) }
        getViewModel()?.sendIntent(ShareInfoLabelViewIntent.Attach)
        viewLifecycleOwner.lifecycleScope.launch {
            // filter keeps only switches to receiving, so the wrapper is told once each time
            // content starts, not on every state change.
            ZmShareCore.state.map { it.receiving }.distinctUntilChanged().filter { it }.collect {
                shareInfoLabelWrapper.notifyStartReceivingShareContent()
            }
        }
    }

    override fun onDestroyView() {
        shareInfoLabelWrapper.runConfCommand { unregisterObservers() }
        super.onDestroyView()
    }
}
