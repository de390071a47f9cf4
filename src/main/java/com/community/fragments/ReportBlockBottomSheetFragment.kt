/*
 * Runs a report in two phases over a view model shared outside this sheet. First it fetches the
 * reasons for the report type, then it sends the ticked reasons and closes on success. The type
 * comes only from the arguments: a message uuid makes it a message report, otherwise a user
 * report. Both answers arrive through the same ugcResponseResult state. The submitted flag tells
 * renderState whether a Success means reasons arrived or the report was sent.
 */
package com.community.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.community.adapter.ReportReasonAdapter
import com.community.databinding.ReportAndBlockFragmentBinding
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.CommunityViewState
import com.community.mvi.MviBottomSheetFragment
import com.community.mvi.UgcReasonsState
import com.community.utils.SingletonViewModelStoreOwner
import com.community.utils.showLongToast
import com.galridex.reader.community.ReportMessageOrUser

/**
 * Bottom sheet that reports a message (when a message uuid is given) or a user: it loads the
 * report reasons of that type, lets the user tick them, and sends the report on submit.
 */
class ReportBlockBottomSheetFragment :
    MviBottomSheetFragment<CommunityViewState, ChatIntent, ChannelsViewModel>() {

    companion object {
        /**
         * These strings are sent as the type when the reasons are fetched.
         */
        const val TYPE_MESSAGE = "message"
        const val TYPE_USER = "user"

        @JvmStatic
        fun newInstance(entityUUID: String?, channelUUID: String?, messageUUID: String?, userUUID: String?): ReportBlockBottomSheetFragment {
            return ReportBlockBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("ENTITY_UID", entityUUID)
                    putString("CHANNEL_UID", channelUUID)
                    putString("MESSAGE_UID", messageUUID)
                    putString("USER_UID", userUUID)
                }
            }
        }
    }

    /**
     * Created lazily on first use and kept in the store from
     * SingletonViewModelStoreOwner.getOrCreate rather than in this fragment's own store.
     */
    override val viewModel: ChannelsViewModel by lazy {
        ViewModelProvider(
            SingletonViewModelStoreOwner.getOrCreate(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ChannelsViewModel::class.java]
    }

    private lateinit var binding: ReportAndBlockFragmentBinding
    private var adapter: ReportReasonAdapter? = null
    /**
     * Becomes true on the first send. From then on a Success in renderState is read as the
     * report's answer.
     */
    private var submitted = false

    private val messageUUID get() = arguments?.getString("MESSAGE_UID")
    /**
     * Recomputed from the arguments on each read, so it cannot drift from messageUUID.
     */
    private val reportType get() = if (messageUUID != null) TYPE_MESSAGE else TYPE_USER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportAndBlockFragmentBinding.inflate(inflater, container, false)
        // The binding is created before the base call. The base's returned view is discarded, so
        // the sheet shows this layout's root.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = if (reportType == TYPE_MESSAGE) "Report message" else "Report user"
        binding.messageText.text = "Why are you reporting this? Pick all that apply."
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // Stays off until the reasons list reports a ticked reason through
        // onReasonSelectionChanged.
        binding.submitButton.isEnabled = false
        binding.submitButton.setOnClickListener { submit() }
        // Starts the first phase. The reasons come back through renderState.
        viewModel.handleEvent(ChatIntent.FetchUGCReasons(reportType))
    }

    /** Called by the reasons list after every tick: submit is possible once one reason is ticked. */
    fun onReasonSelectionChanged(anySelected: Boolean) {
        binding.submitButton.isEnabled = anySelected
    }

    private fun submit() {
        // Before the reasons arrive there is no adapter, so a tap sends nothing.
        val reasons = adapter?.selected ?: return
        // Example: ticked reasons "4" and "9" give reasonId 4 and description "4,9". A first
        // reason that is not a number gives a null reasonId, while the description still lists
        // every reason.
        val report = ReportMessageOrUser(
            reasonId = reasons.firstOrNull()?.toIntOrNull(),
            description = reasons.joinToString(","),
            userUuid = arguments?.getString("USER_UID")
        )
        // Set before the request, so the Success that answers it is treated as the send result.
        submitted = true
        binding.progressBar.visibility = View.VISIBLE
        val entity = arguments?.getString("ENTITY_UID")
        val channel = arguments?.getString("CHANNEL_UID")
        if (reportType == TYPE_MESSAGE) {
            viewModel.handleEvent(ChatIntent.ReportMessage(entity, channel, messageUUID, report))
        } else {
            viewModel.handleEvent(ChatIntent.ReportUser(entity, channel, report))
        }
    }

    override fun renderState(viewState: CommunityViewState) {
        // A null result leaves the sheet unchanged.
        when (val result = viewState.ugcResponseResult ?: return) {
            is UgcReasonsState.Idle -> binding.progressBar.visibility = View.VISIBLE
            is UgcReasonsState.Success -> {
                binding.progressBar.visibility = View.GONE
                if (submitted) {
                    context?.showLongToast("Thanks, your report was sent")
                    dismiss()
                } else {
                    // A null reason list shows an empty list. The adapter receives this fragment
                    // along with the reasons.
                    adapter = ReportReasonAdapter(this, result.ugcReasonsModel.reasons ?: emptyList())
                    binding.list.adapter = adapter
                }
            }
            is UgcReasonsState.Error -> {
                binding.progressBar.visibility = View.GONE
                // The sheet stays open after an error, and a generic text stands in when the error
                // carries no message.
                context?.showLongToast(result.error.errorMessage ?: "Something went wrong")
            }
        }
    }
}
