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
import com.mireto.realtimekit.ui.screens.meetingoptions.o_2
import com.mireto.realtimekit.ui.view.controlbars.RtkMeetingControlBarView
import com.mireto.realtimekit.ui.view.grid.RtkGridView
import com.mireto.realtimekit.ui.view.headers.RtkMeetingHeaderView
import designtokens.DesignTokens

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
        headerView?.bindMeeting(meeting)
        controlBarView?.bindMeeting(meeting)
        // The listener is attached only when both the control bar and its moreToggleButton are
        // non-null.
        controlBarView?.getMoreToggleButton()?.setOnClickListener { showMeetingOptions(it) }
    }

    /**
     * Each click creates a new o_2 and shows it under this fixed tag in the child FragmentManager.
     */
    private fun showMeetingOptions(view: View) = o_2().show(childFragmentManager, "RtkGroupCallFragment")
}
