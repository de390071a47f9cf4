/*
 * Shows the pinned messages of the current channel in a list and hands the one the user picks back
 * to the calling screen. On create it builds an empty adapter, sets the titles and sends a
 * FetchPinMessages intent to a ChannelsViewModel kept in a shared singleton store. renderState
 * then fills the adapter from the PinState result. While the screen is started, two flows keep the
 * list current: a newly pinned id is fetched and inserted at the top, and an unpinned id removes
 * its row. onPositionChanged returns the chosen message's id and creation time with RESULT_OK,
 * then finishes.
 */
package com.community.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.community.R
import com.community.adapter.OnPositionChangedListener
import com.community.adapter.PinnedMessagesAdapter
import com.community.databinding.ActivityPinnedMessagesBinding
import com.community.mvi.BaseMviActivity
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.CommunityViewState
import com.community.mvi.PinState
import com.community.retrofit.ApiCallManager
import com.community.utils.LoadingDialog
import com.community.utils.SingletonViewModelStoreOwner
import com.community.utils.setupStatusBar
import com.community.utils.applySecureFlagIfEnabled
import com.community.utils.getCurrentChannel
import com.community.utils.getCurrentEntity
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.PinnedMessageModel
import java.util.Locale
import kotlinx.coroutines.launch
import com.community.utils.MessageMapper

class PinnedMessagesActivity : BaseMviActivity<CommunityViewState, ChatIntent, ChannelsViewModel>(),
    OnPositionChangedListener {

    val logTag = "PinnedMessageActivity"

    lateinit var binding: ActivityPinnedMessagesBinding
    private lateinit var adapter: PinnedMessagesAdapter

    /**
     * The provider uses SingletonViewModelStoreOwner instead of this activity as the store owner,
     * so the ViewModel's lifetime follows that owner. Being lazy, it is built on first access,
     * after the application is available.
     */
    private val viewModelHolder by lazy {
        val scopedViewModel = SingletonViewModelStoreOwner.getOrCreate()
        val androidViewModelFactory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        val viewModelProvider =
            ViewModelProvider(scopedViewModel, androidViewModelFactory)
        viewModelProvider[ChannelsViewModel::class.java]
    }

    override fun getViewModel(): ChannelsViewModel =
        viewModelHolder

    var entity: Entity? = null
    var channel: ChannelModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary95)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pinned_messages)

        setupStatusBar(binding.llMain, false)
        applySecureFlagIfEnabled(this)

        // These extras are kept in fields, but the titles and the fetch below read
        // getCurrentEntity() and getCurrentChannel() instead.
        channel = intent.getParcelableExtra("CHANNEL")
        entity = intent.getParcelableExtra("ENTITY")

        val allMessages = ArrayList<PinnedMessageModel>()
        adapter = PinnedMessagesAdapter(allMessages, this, this)
        binding.rvMembers.adapter = adapter
        binding.rvMembers.layoutManager = LinearLayoutManager(this)
        updateTitles(getCurrentEntity(), getCurrentChannel())
        binding.imageButton.setOnClickListener { onCloseClicked(it) }
        // The adapter is still empty at this point, so the first request always goes out with an
        // empty cursor.
        fetchPinnedMessages()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Both flows are collected only while the lifecycle is at least STARTED.
        collectFlows()
    }

    override fun renderState(viewState: CommunityViewState) {
        // A null pin result leaves the screen unchanged, and other parts of the view state are
        // ignored here.
        val state: PinState = viewState.messagePinResult ?: return
        when (state) {

            is PinState.Success -> {
                LoadingDialog.dismiss()
                val response = state.messagePinResponse
                // A null pinned list from the response is treated as empty.
                val pinnedMessages: List<PinnedMessageModel> = response.pinnedMessages ?: emptyList()
                adapter.updateMessages(pinnedMessages)
            }

            is PinState.Error -> {
                Log.e("PinnedMessages", "Error fetching pinned messages: ${state.error.errorMessage}")
                Toast.makeText(this, "Failed to load pinned messages", Toast.LENGTH_SHORT).show()
                LoadingDialog.dismiss()
            }

            // Idle only logs, so the loading dialog opened by fetchPinnedMessages stays up until
            // Success or Error arrives.
            PinState.Idle -> {
                Log.d("PinnedMessages", "Loading pinned messages...")
            }
        }
    }

    override fun onPositionChanged(position: Int) {
        // position must be a valid index into adapter.itemList. If the item has no message, both
        // extras are null.
        val pinnedMessage = adapter.itemList[position]
        val returnIntent = Intent().apply {
            putExtra("PINNED_MESSAGE_ID", pinnedMessage.message?.id)
            putExtra("CREATED_AT", pinnedMessage.message?.createdAt)
        }
        // The caller receives these extras as the activity result once finish() closes this
        // screen.
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    @SuppressLint("RepeatOnLifecycleWrongUsage")
    private fun collectFlows() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // For each pinned id that getContentIfNotHandled still returns, the full
                    // message is loaded and added to the list.
                    viewModel.pinnedIdFlow.collect { pinnedId ->
                        pinnedId?.getContentIfNotHandled()?.let { id ->
                            observeMessages(id)
                        }
                    }
                }

                launch {
                    viewModel.unpinnedIdFlow.collect { unpinId ->
                         unpinId?.getContentIfNotHandled()?.let { id ->
                             if (id.isNotEmpty()) {
                                 // For example, with rows whose message ids are a, b and c,
                                 // unpinning b finds index 1 and leaves a and c. An id not in the
                                 // list gives -1, and an empty id is skipped, so neither changes
                                 // the list.
                                 val index = adapter.itemList.indexOfFirst { it.message?.id == id }
                                 if (index >= 0) {
                                     adapter.itemList.removeAt(index)
                                     adapter.notifyDataSetChanged()
                                 }
                             }
                         }
                    }
                }
            }
        }
    }


    private fun observeMessages(messageId: String) {
        // Only the success callback is implemented. Each loaded message is mapped and inserted at
        // index 0, so the newest pin appears first.
        ApiCallManager.fetchMessageDetails(messageId, object : ApiCallManager.MessageDetailCallback {
            override fun onMessageLoaded(messageModel: MessageModel) {
                val message = MessageMapper.toPinnedMessageModel(messageModel)
                adapter.itemList.add(0, message)
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun fetchPinnedMessages() {
        Log.d(logTag, "fetchPinMessages: ${org.threeten.bp.LocalDateTime.now()}")
        LoadingDialog.show(this)
        // The paging cursor comes from the first message that is neither deleted nor hidden
        val visibleItems = adapter.itemList?.filter { !it.isDeleted && !it.isHidden }
        // For example, if the rows are a deleted m1, then m2 and m3, the cursor is m2's messageId.
        // With no visible rows it is "". The cursor is sent with the direction "previous".
        val cursor = visibleItems?.firstOrNull()?.messageId ?: ""
        viewModel.handleEvent(ChatIntent.FetchPinMessages(getCurrentEntity()?.uuid, getCurrentChannel()?.uuid, cursor, "previous"))
    }

    private fun updateTitles(entity: Entity?, channelModel: ChannelModel?) {
        binding.txtSecond.text = "Pinned messages in ${entity?.name}"
        // Locale.ROOT keeps the lowercasing independent of the device language, so "General"
        // becomes "#general".
        binding.txtFirst.text = "#${channelModel?.name?.lowercase(Locale.ROOT)}"
    }

    private fun onCloseClicked( view: View) {
        finish()
    }
}
