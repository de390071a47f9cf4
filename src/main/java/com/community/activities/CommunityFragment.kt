/*
 * Shows one community channel's messages in a child MessageFragment below a scrolling row of
 * channel buttons, with both built in code. A "CHANNEL" parcelable in the arguments opens at once.
 * Otherwise the fragment observes ChannelsViewModel, turns a successful entities result into a
 * channel-list fetch for the first entity, and on the first successful channel list fills the row
 * and opens one channel. Every channel opens through showChannel, which records the new
 * MessageFragment; that record stops later list results from rebuilding the row.
 */
package com.community.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.community.fragments.MessageFragment
import com.community.mvi.ChannelsState
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.EntitiesResult
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.community.utils.SingletonViewModelStoreOwner

/**
 * The community's chat page (CommunityActivity's content or its first tab): it shows the channel
 * named by the launch extras (a notification's "CHANNEL"), otherwise the first channel of the
 * community's channel list, in a MessageFragment.
 */
class CommunityFragment : Fragment() {

    companion object {
        /**
         * The extras become the arguments unchanged. A null bundle reads like one without any key
         * onViewCreated looks for, so Dismiss is sent.
         */
        @JvmStatic
        fun newInstance(extras: Bundle?): CommunityFragment {
            val fragment = CommunityFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    /** The open channel's message screen; null until a channel is shown. */
    var messageFragment: MessageFragment? = null

    /**
     * The store comes from SingletonViewModelStoreOwner.getOrCreate() rather than from this
     * fragment, so the ViewModel's lifetime follows that store.
     */
    private val viewModel: ChannelsViewModel by lazy {
        ViewModelProvider(
            SingletonViewModelStoreOwner.getOrCreate(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ChannelsViewModel::class.java]
    }

    /** One button per channel of the community, above the open channel: a tap opens that channel. */
    private lateinit var channelRow: LinearLayout
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        channelRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val frame = FrameLayout(context).apply { id = View.generateViewId() }
        containerId = frame.id
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(HorizontalScrollView(context).apply { addView(channelRow) })
            addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An explicit channel returns before the observer is attached or any event is sent, so no
        // list loads and the button row stays empty.
        if (arguments?.containsKey("CHANNEL") == true) {
            showChannel(containerId, arguments)
            return
        }
        // A push names its channel by id; otherwise the first channel opens.
        val wanted = arguments?.getString("channelId")
        // An entities success sends FetchChannelList for the first entity's uuid; a null or empty
        // entity list, or a null uuid, sends nothing.
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { state ->
            (state?.entitiesResult as? EntitiesResult.Success)?.let { entities ->
                entities.entitiesResponse.entities?.firstOrNull()?.uuid?.let { viewModel.handleEvent(ChatIntent.FetchChannelList(it)) }
            }
            val result = state?.channelListResult
            // Only the first usable list builds the row and opens a channel; later results leave
            // the screen as it is.
            if (result is ChannelsState.Success && messageFragment == null) {
                val channels = result.channelMainResponse.channels ?: return@observe
                val entity = result.channelMainResponse.entity
                channelRow.removeAllViews()
                channels.forEach { channel ->
                    channelRow.addView(Button(view.context).apply {
                        // A channel with no title and the name "general" shows "#general"; one
                        // with neither shows just "#".
                        text = "#${channel.channelTitle ?: channel.name ?: ""}"
                        setOnClickListener { showChannel(containerId, channelExtras(channel, entity)) }
                    })
                }
                // With channels A, B, C and wanted equal to B's uuid, B opens; an unknown id opens
                // A; an empty list opens nothing and leaves messageFragment null for a later
                // result.
                val channel = channels.firstOrNull { it.uuid == wanted } ?: channels.firstOrNull() ?: return@observe
                showChannel(containerId, channelExtras(channel, entity))
            }
        }
        // A null or empty "ENTITY_UUID" sends Dismiss instead of FetchChannelList.
        val entityUuid = arguments?.getString("ENTITY_UUID")
        // Without an entity named, the community's entities are fetched first and their first one's channels listed.
        viewModel.handleEvent(if (entityUuid.isNullOrEmpty()) ChatIntent.Dismiss else ChatIntent.FetchChannelList(entityUuid))
    }

    /**
     * "ENTITY" prefers the response's entity, falls back to the channel's own entity, and is left
     * out when both are null.
     */
    private fun channelExtras(channel: ChannelModel, entity: Entity?) = Bundle().apply {
        putParcelable("CHANNEL", channel)
        (entity ?: channel.entity)?.let { putParcelable("ENTITY", it) }
    }

    /**
     * messageFragment is set before the transaction, which closes the observer's guard at once.
     * Only a MessageActivity host is told the channel, and null extras pass null to both. commit()
     * schedules the replace rather than running it immediately.
     */
    private fun showChannel(containerId: Int, extras: Bundle?) {
        val fragment = MessageFragment.newInstance(extras)
        messageFragment = fragment
        (activity as? MessageActivity)?.showChannel(extras?.getParcelable("CHANNEL"))
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
