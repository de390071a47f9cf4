package app.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.screens.meetingoptions.MeetingOptionsBottomSheet
import com.mireto.realtimekit.stage.StageListener
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.view.JoinWebinarStageDialog
import com.mireto.realtimekit.ui.view.RtkLivestreamHeaderView
import com.mireto.realtimekit.ui.view.controlbars.RtkLivestreamControlBarView
import com.mireto.realtimekit.ui.view.controlbars.RtkMeetingControlBarView
import com.mireto.realtimekit.ui.view.controlbars.RtkWebinarControlBarView
import com.mireto.realtimekit.ui.view.grid.RtkGridView
import com.mireto.realtimekit.ui.view.headers.RtkMeetingHeaderView
import designtokens.DesignTokens
import meeting.MeetingType

/**
 * A [Fragment] for a meeting with a participant grid, a header and a control bar.
 *
 * The fragment layout is constructed from the [fragment_rtk_group_call] XML layout file.
 *
 * @constructor Creates an instance of [GroupCallFragment].
 * @see Fragment
 */
class GroupCallFragment : Fragment() {

    /**
     * View for the grid.
     */

    private lateinit var gridView: RtkGridView

    private lateinit var viewModel: GroupCallViewModel

    /**
     * View for the header.
     */
    private var headerView: RtkMeetingHeaderView? = null

    /**
     * View for the footer control bar.
     */
    private var controlBarView: RtkMeetingControlBarView? = null

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *     any views in the fragment.
     * @param container The parent view that the fragment's UI should be
     *     attached to.
     * @param savedInstanceState Contains data about the previous state of the
     *     fragment, if any.
     *
     * @return The inflated view for the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_rtk_group_call, container, false)
    }

    /**
     * Called immediately after the fragment's view has been created.
     * This method is responsible for initializing views, applying
     * the design configuration, attaching the meeting view model,
     * and setting up the state for the fragment.
     *
     * @param view The view returned by [onCreateView].
     * @param savedInstanceState Contains data about the previous state of the
     *     fragment, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lookups must run before applyConfig and the grid call. gridView is lateinit,
        // and reading it unassigned throws UninitializedPropertyAccessException.
        super.onViewCreated(view, savedInstanceState)
        gridView = view.findViewById(R.id.llGridView)
        headerView = view.findViewById(R.id.rtkmeetingheaderview_meeting_screen)
        controlBarView = view.findViewById(R.id.rtkmeetingcontrolbarview_meeting_screen)
        // ViewModelProvider(this) scopes the view model to this fragment. It outlives
        // configuration changes but is not shared with the host activity.
        viewModel = ViewModelProvider(this)[GroupCallViewModel::class.java]
        applyConfig()
        // The header and control bar get viewModel.meeting here, and the grid gets it on the next
        // line, all from one view model.
        bindState(viewModel.meeting)
        gridView.attachMeeting(viewModel.meeting)
    }

    /**
     * The default argument is evaluated anew on each call that omits config.
     */
    private fun applyConfig(config: DesignTokens = DesignTokensStore.tokens) {
        // The header and control bar are nullable, so a layout without them skips these calls. The
        // grid call always runs.
        headerView?.updateDesignTokens(config)
        controlBarView?.applyDesignTokens(config)
        gridView.applyDesignTokens(config)
    }

    private fun bindState(meeting: RealtimeKitClient) {
        when (meeting.meta.meetingType) {
            MeetingType.WEBINAR -> return bindWebinar(meeting)
            MeetingType.LIVESTREAM -> return bindLivestream(meeting)
            else -> {}
        }
        headerView?.bindMeeting(meeting)
        controlBarView?.bindMeeting(meeting)
        // The listener is attached only when both the control bar and its moreToggleButton are
        // non-null.
        controlBarView?.getMoreToggleButton()?.setOnClickListener { showMeetingOptions(it) }
    }

    /** A webinar has the stage bar in place of the meeting bar; an accepted stage request asks to join the stage. */
    private fun bindWebinar(meeting: RealtimeKitClient) {
        headerView?.bindMeeting(meeting)
        controlBarView?.visibility = View.GONE
        val bar = requireView().findViewById<RtkWebinarControlBarView>(R.id.rtkwebinarcontrolbarview_meeting_screen)
        bar.visibility = View.VISIBLE
        bar.applyDesignTokens(DesignTokensStore.tokens)
        bar.setMeeting(meeting)
        bar.moreToggleButton?.setOnClickListener { showMeetingOptions(it) }
        meeting.addStageListener(stageListener)
    }

    /** A livestream has the livestream header (live indicator, viewers) and bar (start/stop, join stage). */
    private fun bindLivestream(meeting: RealtimeKitClient) {
        headerView?.visibility = View.GONE
        controlBarView?.visibility = View.GONE
        val header = requireView().findViewById<RtkLivestreamHeaderView>(R.id.rtklivestreamheaderview_meeting_screen)
        header.visibility = View.VISIBLE
        header.bindMeeting(meeting)
        val bar = requireView().findViewById<RtkLivestreamControlBarView>(R.id.rtklivestreamcontrolbarview_meeting_screen)
        bar.visibility = View.VISIBLE
        bar.applyDesignTokens(DesignTokensStore.tokens)
        bar.bindMeeting(meeting)
        bar.getMoreToggleButton()?.setOnClickListener { showMeetingOptions(it) }
    }

    private val stageListener = object : StageListener {
        override fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {
            if (newStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE && isAdded) {
                JoinWebinarStageDialog(requireContext()).apply { show(); bindMeeting(viewModel.meeting) }
            }
        }
    }

    override fun onDestroyView() {
        viewModel.meeting.removeStageListener(stageListener)
        super.onDestroyView()
    }

    /**
     * Each click creates a new MeetingOptionsBottomSheet and shows it under this fixed tag in the child FragmentManager.
     */
    private fun showMeetingOptions(view: View) = MeetingOptionsBottomSheet().show(childFragmentManager, "RtkGroupCallFragment")
}
