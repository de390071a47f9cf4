/*
 * Shows the personal meeting UI in a fragment whose only view is a Compose view. The content is
 * rendered by the personal meeting manager, and the fragment passes itself as the PageHost.
 * showPersonalMeetingUI adds the fragment into a container the caller chooses, while newInstance
 * only creates one. requestClosePage does nothing, so a close request from the page has no effect
 * here.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.FragmentTransactions
import us.zoom.proguard.PageHost
import us.zoom.uicommon.fragment.BaseFragment
import us.zoom.videomeetings.R

class ZmPersonalMeetingFragment : BaseFragment(), PageHost {
    companion object {
        private const val TAG = "ZmPersonalMeetingFragment"
        @JvmStatic
        fun showPersonalMeetingUI(activity: FragmentActivity, containerId: Int) {
            val mgr = activity.supportFragmentManager
            // The same TAG is used for this check and for the add below, so both refer to the same
            // fragment entry.
            if (BaseFragment.shouldShow(mgr, TAG, null)) {
                FragmentTransactions.startSafeTransaction(activity) {
                    // The four arguments are enter, exit, pop enter and pop exit, and the same
                    // bottom pair covers both directions.
                    setCustomAnimations(
                        R.anim.zm_bottom_in,
                        R.anim.zm_bottom_out,
                        R.anim.zm_bottom_in,
                        R.anim.zm_bottom_out
                    )
                    add(containerId, ZmPersonalMeetingFragment(), TAG)
                }
            }
        }
        fun newInstance(): ZmPersonalMeetingFragment {
            return ZmPersonalMeetingFragment()
        }
    }

    override fun requestClosePage(data: Any?) {

    }

    override val attachedActivity: FragmentActivity?
        get() = activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the context is null, the fragment gets no view.
        return context?.run {
            ComposeView(this).apply {
                setContent {
                    // The fragment itself is handed to the manager as the page host.
                    ZmPersonalMeetingMgr.handleActivityEvent(this@ZmPersonalMeetingFragment)
                }
            }
        }
    }
}
