package com.community.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.community.fragments.MessageFragment
import com.community.mvi.ChannelsState
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.utils.SingletonViewModelStoreOwner

/**
 * The community's chat page (CommunityActivity's content or its first tab): it shows the channel
 * named by the launch extras (a notification's "CHANNEL"), otherwise the first channel of the
 * community's channel list, in a MessageFragment.
 */
class CommunityFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?): CommunityFragment {
            val fragment = CommunityFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    /** The open channel's message screen; null until a channel is shown. */
    var messageFragment: MessageFragment? = null

    private val viewModel: ChannelsViewModel by lazy {
        ViewModelProvider(
            SingletonViewModelStoreOwner.getOrCreate(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ChannelsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("CHANNEL") == true) {
            showChannel(view.id, arguments)
            return
        }
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { state ->
            val result = state?.channelListResult
            if (result is ChannelsState.Success && messageFragment == null) {
                val channel = result.channelMainResponse.channels?.firstOrNull() ?: return@observe
                showChannel(view.id, Bundle().apply {
                    putParcelable("CHANNEL", channel)
                    result.channelMainResponse.entity?.let { putParcelable("ENTITY", it) }
                })
            }
        }
        viewModel.handleEvent(ChatIntent.FetchChannelList(arguments?.getString("ENTITY_UUID") ?: ""))
    }

    private fun showChannel(containerId: Int, extras: Bundle?) {
        val fragment = MessageFragment.newInstance(extras)
        messageFragment = fragment
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
