/*
 * Runs one channel's chat screen. It loads pages of messages and thread replies through the shared
 * ChannelsViewModel and renders each view state into MessageAdapter. It also applies live socket
 * events posted on EventBus, such as new messages, pins, reactions, deletions and blocks, to the
 * loaded list. Text goes straight out through SocketManager, while attachments and voice notes are
 * first uploaded with Retrofit and then sent by URL. startReply opens a thread and cancelReply
 * closes it; isReplying and selectedMessage decide which incoming messages show and which parent
 * new messages get, while oldestLoaded and loadingPage drive older-page loading from the scroll
 * listener.
 */
package com.community.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.community.databinding.MessageBinding
import com.community.mvi.BlockedUsersState
import com.community.mvi.ChannelsViewModel
import com.community.mvi.ChatIntent
import com.community.mvi.CommunityViewState
import com.community.mvi.MainFeedState
import com.community.mvi.MainState
import com.community.utils.Community
import com.community.utils.setCurrentChannel
import com.community.utils.setCurrentEntity
import com.community.utils.FlowLayout
import com.community.utils.ImageUtil
import com.community.utils.MediaItem
import com.community.utils.UploadStatus
import com.community.utils.FileTypesUtils
import com.community.adapter.AttachmentsAdapter
import com.community.retrofit.ApiInterface
import com.community.retrofit.RetrofitClient
import com.galridex.reader.community.FileUploadResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.community.utils.RecordUtils
import com.community.utils.SingletonViewModelStoreOwner
import com.community.utils.groupReactionsByType
import com.community.utils.parseEmoji
import com.community.utils.showLongToast
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.BlockUnBlockUser
import com.community.activities.MentionSearchFragment
import com.community.activities.MessageActivity
import com.community.activities.PinnedMessagesActivity
import com.community.utils.SearchTab
import androidx.activity.result.contract.ActivityResultContracts
import com.galridex.reader.community.Reaction
import com.galridex.reader.community.PinMessageModel
import com.galridex.reader.community.UnPinMessageModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.message.community.adapter.MessageAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.SocketManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.community.activities.AudioRoomsActivity
import com.community.mvi.logTagOf
import com.community.retrofit.ApiCallManager
import com.community.utils.formatDuration
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import kotlin.jvm.internal.Ref
import org.threeten.bp.LocalDateTime

class MessageFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?): MessageFragment {
            val fragment = MessageFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * Set in onCreateView; the nested listeners and CooldownTimer read it through their fragment
     * reference.
     */
    lateinit var binding: MessageBinding

    /** Shared with the other community screens through SingletonViewModelStoreOwner. */
    val viewModel: ChannelsViewModel by lazy {
        ViewModelProvider(
            SingletonViewModelStoreOwner.getOrCreate(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ChannelsViewModel::class.java]
    }

    /**
     * Read from the CHANNEL argument in onCreate; its uuid filters incoming socket messages and
     * pin events and is the target of every send.
     */
    var channelModel: ChannelModel? = null
    private var entity: Entity? = null
    var messageAdapter: MessageAdapter? = null

    /** The mentions list under the input (it also tracks the @mention being typed). */
    var mentionsFragment: MentionsFragment? = null

    /** The message being replied to while a thread is open. */
    var selectedMessage: MessageModel? = null
    /**
     * True from startReply until cancelReply. While true, only replies to selectedMessage are
     * prepended, and KeyboardLayoutListener does not jump to the newest message.
     */
    var isReplying: Boolean = false
    /**
     * Whether the open thread has more replies, taken from the last replies response; a missing
     * hasMore counts as false.
     */
    private var hasMoreReplies = false
    /**
     * Written by setSearchActive; KeyboardLayoutListener sets it false once the keyboard opens.
     */
    private var searchActive = false
    /**
     * createdAt of the last message of the latest page, used as the cursor for the next older
     * page. Null makes the next Success a first page that clears the list, and it also stops the
     * scroll listener from paging.
     */
    private var oldestLoaded: String? = null
    /**
     * True between loadMessages and the next Success or Error state, so scrolling does not request
     * the same page twice.
     */
    private var loadingPage = false
    private var pinnedCount = 0

    /** Attachments picked for the next message, and the progress callbacks of their rows. */
    var assets: ArrayList<MediaItem>? = arrayListOf()
    /**
     * Keyed by attachment path. uploadAttachment calls the entry with 100 on success, and marks
     * the item FINISHED itself only when no entry exists for that path.
     */
    var actionHandlers: HashMap<String?, (Int) -> Unit>? = hashMapOf()
    /**
     * Created on the first attachFile and set to null after a send, so the next pick starts a
     * fresh list.
     */
    var adapter: AttachmentsAdapter? = null
    /**
     * One player serves all audio rows; playerUrl is the source it was created for, and
     * playerPrepared turns true in its prepared callback.
     */
    private var player: android.media.MediaPlayer? = null
    private var playerUrl: String? = null
    private var playerPrepared = false
    /**
     * Non-null while a voice note is recording; requestRecordPermission uses it to tell a start
     * tap from a stop tap.
     */
    private var recordTimer: CooldownTimer? = null
    /**
     * Names the recording file. recordingFor is the message the voice note answers, and its row's
     * metadata flag is reset after a successful send.
     */
    private var recordingId: String? = null
    private var recordingFor: MessageModel? = null

    fun getEntity(): Entity? = entity

    /** The pinned list returns the picked message: its thread opens. */
    private val pinnedMessages = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val id = result.data?.getStringExtra("PINNED_MESSAGE_ID") ?: return@registerForActivityResult
        // The returned id is matched against both id and uuid; a message that is not in the loaded
        // list opens nothing.
        messageAdapter?.messageList?.firstOrNull { it.id == id || it.uuid == id }?.let { startReply(it, "pinned", false) }
    }

    /** Search, mentions or bookmarks of this channel, shown in place of the thread pane. */
    fun openSearch(tab: SearchTab) {
        if (activity !is MessageActivity) {
            // The search bar is the chat screen's: this channel opens there with its search.
            startActivity(Intent(requireContext(), MessageActivity::class.java).putExtra("CHANNEL", channelModel)
                .putExtra("ENTITY", entity).putExtra("SEARCH_TAB", tab as android.os.Parcelable))
            return
        }
        (activity as? MessageActivity)?.binding?.searchHeader?.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(binding.frameMedia.id, MentionSearchFragment.newInstance(tab, channelModel?.uuid, entity?.uuid, channelModel?.name))
            .commitNowAllowingStateLoss()
    }

    /** Channel uuid a message belongs to: its own, else the open channel's. */
    fun getChannelUuidFor(message: MessageModel): String? = message.channel?.uuid ?: message.channelUuid ?: channelModel?.uuid

    fun isHasMoreReplies(): Boolean = hasMoreReplies

    fun setSearchActive(active: Boolean) {
        searchActive = active
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelModel = arguments?.getParcelable("CHANNEL")
        // The entity falls back to the channel's own entity when no ENTITY argument is given.
        entity = arguments?.getParcelable("ENTITY") ?: channelModel?.entity
        // The open channel is the current one the community screens (pinned list, search) work on.
        setCurrentChannel(channelModel)
        setCurrentEntity(entity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val channel = channelModel
        // The name is preferred over channelTitle; when both are null the title is empty.
        binding.textTitle.text = channel?.name ?: channel?.channelTitle ?: ""
        messageAdapter = MessageAdapter(requireActivity() as AppCompatActivity, this, arrayListOf())
        // reverseLayout puts position 0 at the bottom, so index 0 is the newest message and higher
        // positions reach older ones.
        binding.recyclerMessages.layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        binding.recyclerMessages.adapter = messageAdapter
        binding.recyclerMessages.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Pages older messages once the last visible row is within two of the end: with 30
                // items, a last visible position of 28 triggers loadMessages(oldestLoaded).
                if (!loadingPage && oldestLoaded != null && manager.findLastVisibleItemPosition() >= (messageAdapter?.itemCount ?: 0) - 2) {
                    loadMessages(oldestLoaded)
                }
            }
        })
        // A read-only channel keeps its input disabled.
        val writable = channel?.isWritable != false
        binding.editMessage.isEnabled = writable
        binding.buttonSend.isEnabled = writable
        // The two IntRefs carry the text length from beforeTextChanged to onTextChanged.
        binding.editMessage.addTextChangedListener(MentionTextWatcher(Ref.IntRef(), Ref.IntRef(), this))
        binding.buttonSend.setOnClickListener { sendMessage() }
        binding.imageAttach.setOnClickListener { openAttachmentDialog() }
        binding.imageClose.setOnClickListener { cancelReply() }
        binding.imageSearch.visibility = View.VISIBLE
        binding.imageSearch.setOnClickListener { openSearch(SearchTab.SEARCH) }
        // Launched through the registered launcher so that the message picked in the pinned list
        // comes back to pinnedMessages.
        binding.layoutPinned.setOnClickListener {
            pinnedMessages.launch(
                Intent(requireContext(), PinnedMessagesActivity::class.java)
                    .putExtra("CHANNEL", channelModel)
                    .putExtra("ENTITY", entity)
            )
        }
        // Without a channel no mentions fragment is added, so sendMessage falls back to the raw
        // input text.
        if (channel != null) {
            val mentions = MentionsFragment.newInstance(entity, channel)
            mentionsFragment = mentions
            childFragmentManager.beginTransaction().replace(binding.mentionsContainer.id, mentions).commitNowAllowingStateLoss()
        }
        // Stays hidden until the text watcher detects an @mention.
        binding.mentionsContainer.visibility = View.GONE
        // Observed with the view lifecycle, so rendering stops when the view is destroyed.
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { renderState(it) }
        // Every pinned count the view model emits updates the pinned bar through
        // MessageCountCollector.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pinnedCountFlow.collect { MessageCountCollector(this@MessageFragment).invoke(it) } }
        viewModel.handleEvent(ChatIntent.Idle)
        // A null cursor asks for the newest page; the first Success clears the adapter because
        // oldestLoaded is still null.
        loadMessages(null)
        // The channel's details (its audio room, the learner's role) reach the screens that watch them.
        ApiCallManager.fetchChannelDetails(channel?.uuid, entity?.uuid, object : ApiCallManager.ChannelDetailsCallback {
            override fun onChannelLoaded(channel: ChannelModel) {}
        })
        // A SEARCH_TAB argument, such as the one openSearch puts on the intent from another
        // screen, opens that search tab right away.
        arguments?.getParcelable<SearchTab>("SEARCH_TAB")?.let { openSearch(it) }
    }

    /** The gallery's pick (or the camera's photo) is attached to the next message and uploaded. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != android.app.Activity.RESULT_OK) return
        // Gallery results carry the picked Uri in data, and camera results use the Uri ImageUtil
        // kept for the capture; any other request code, or a missing Uri, is ignored.
        val picked = when (requestCode) {
            ImageUtil.getStorageRequestCode() -> data?.data
            ImageUtil.getCameraRequestCode() -> ImageUtil.cameraImageUri
            else -> null
        } ?: return
        attachFile(ImageUtil.getRealPath(requireContext(), picked))
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        SocketManager.connect()
    }

    override fun onStop() {
        // Socket events that arrive while the screen is stopped are not applied, and the player is
        // released so audio stops with the screen.
        EventBus.getDefault().unregister(this)
        releasePlayer()
        super.onStop()
    }

    private fun loadMessages(before: String?) {
        loadingPage = true
        // Only an older page (non-null before) is requested with the "previous" direction; before
        // is the oldestLoaded cursor.
        viewModel.handleEvent(
            ChatIntent.FetchChannelMessages(entity?.uuid, channelModel?.uuid, before, if (before == null) null else "previous")
        )
    }

    private fun renderState(state: CommunityViewState) {
        when (val result = state.messageResult) {
            is MainFeedState.Success -> {
                loadingPage = false
                val messages = result.messageMainResponse.messages ?: arrayListOf()
                // The pinned count is derived only from the first page, by counting messages whose
                // pinned is non-null; later pages keep the count.
                if (oldestLoaded == null) viewModel.setPinnedCount(messages.count { it.pinned != null })
                // clear is true only for a first page, so older pages are added behind the
                // messages already loaded.
                messageAdapter?.submitMessages(messages, appendToBottom = true, clear = oldestLoaded == null)
                // When hasMore is true the cursor becomes the last message's createdAt; any other
                // value sets null, which stops paging.
                oldestLoaded = if (result.messageMainResponse.hasMore == true) messages.lastOrNull()?.createdAt else null
                // The empty view shows only when both the adapter and this page have no messages.
                binding.layoutEmpty.visibility = if ((messageAdapter?.itemCount ?: 0) == 0 && messages.isEmpty()) View.VISIBLE else View.GONE
            }
            is MainFeedState.Error -> {
                loadingPage = false
                // Both Success and Error clear loadingPage, so scrolling can request the page
                // again.
                context?.showLongToast(result.error.errorMessage ?: "Could not load messages")
            }
            else -> {}
        }
        (state.blockedUserListResult as? BlockedUsersState.Success)?.let { blocked ->
            val adapter = messageAdapter ?: return@let
            adapter.blockedUsers = blocked.blockedUsersList
            // Every loaded message is decorated again against the new block list, and then the
            // whole list redraws.
            adapter.messageList.forEach { adapter.decorateMessage(it) }
            adapter.notifyDataSetChanged()
        }
        when (val replies = state.messageRepliesResult) {
            is MainState.Success -> {
                hasMoreReplies = replies.messageMainResponse.hasMore == true
                // Replies replace the list each time (clear = true).
                messageAdapter?.submitMessages(replies.messageMainResponse.messages ?: arrayListOf(), appendToBottom = true, clear = true)
            }
            else -> {}
        }
    }

    /** The text of the input with mentions turned into tags; an empty message is refused. */
    fun sendMessage(): Boolean {
        // Returns false with nothing sent when there is no channel, nothing to send, an attachment
        // not yet uploaded, or no socket connection.
        val channelUuid = channelModel?.uuid ?: return false
        // The mentions fragment's text is used when present; the raw input is used only when there
        // is no mentions fragment or it returns null.
        val text = (mentionsFragment?.getSendMessage() ?: binding.editMessage.text?.toString() ?: "").trim()
        if (text.isEmpty() && assets.isNullOrEmpty()) {
            return false
        }
        // Any attachment without an uploaded URL blocks the whole send.
        if (assets?.any { it.uploadedUrl() == null } == true) {
            context?.showLongToast("Attachments are not uploaded yet")
            return false
        }
        // The parent uuid is the open thread's message, or null for a plain channel message;
        // attachments go out as their uploaded URLs.
        val sent = SocketManager.sendMessage(channelUuid, text, selectedMessage?.uuid, assets?.mapNotNull { it.uploadedUrl() })
        if (!sent) {
            context?.showLongToast("Not connected, message not sent")
            return false
        }
        // The input and attachments are cleared only after the socket accepts the message, so a
        // failed send keeps the draft.
        binding.editMessage.setText("")
        assets?.clear()
        // The next message's picks start a new list.
        adapter = null
        updateAttachmentVisibility()
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketMessage(message: MessageModel) {
        // Messages of other channels are dropped. While a thread is open, only replies whose
        // parentUuid is the selected message are shown.
        if (getChannelUuidFor(message) != channelModel?.uuid) return
        if (isReplying && message.parentUuid != selectedMessage?.uuid) return
        // With the reversed layout, prepending the message and scrolling to 0 shows it at the
        // bottom.
        messageAdapter?.prependMessage(message)
        binding.recyclerMessages.scrollToPosition(0)
    }

    /** A user was blocked or unblocked (BlockUserDialogFragment): their messages hide or show again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockChanged(event: BlockUnBlockUser) {
        val adapter = messageAdapter ?: return
        // Matching is by member id, so every loaded message of that user changes, not only the
        // message that was acted on.
        val userId = event.messageModel?.member?.id ?: return
        adapter.messageList.forEachIndexed { index, message ->
            if (message.member?.id == userId) adapter.setMessageBlocked(index, event.isBlocked)
        }
    }

    /** A message of this channel was pinned or unpinned (socket): its row and the pinned bar follow. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketPin(pin: PinMessageModel) {
        val adapter = messageAdapter ?: return
        // Pin events for other channels are ignored.
        if (pin.channelUuid != channelModel?.uuid) return
        // When no loaded message has the pinned uuid, adjustPinnedCount runs on the view model so
        // the bar's count still follows.
        adapter.messageList.indexOfFirst { it.uuid == pin.messageUuid }.takeIf { it >= 0 }?.let { adapter.onPinMessage(it, pin) }
            ?: viewModel.adjustPinnedCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketUnpin(unpin: UnPinMessageModel) {
        val adapter = messageAdapter ?: return
        if (unpin.channelUuid != channelModel?.uuid) return
        // Works like onSocketPin; adjustPinnedCount(false) runs when no loaded message matches.
        adapter.messageList.indexOfFirst { it.uuid == unpin.messageUuid }.takeIf { it >= 0 }?.let { adapter.onUnpinMessage(it, unpin) }
            ?: viewModel.adjustPinnedCount(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketReaction(reaction: Reaction) {
        messageAdapter?.let { handleSocketReaction(reaction, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketMessageDeleted(deleted: MessageDeleted) {
        val adapter = messageAdapter ?: return
        // A deletion for a message that is not loaded is ignored.
        val index = adapter.messageList.indexOfFirst { it.uuid == deleted.uuid }
        if (index >= 0) adapter.removeMessage(index, deleted)
    }

    /** Applies a reaction event from the socket to the message it names in [adapter]. */
    fun handleSocketReaction(reaction: Reaction, adapter: MessageAdapter?) {
        // The event is dropped when there is no adapter or no loaded message with
        // reaction.messageUuid.
        val list = adapter?.messageList ?: return
        val index = list.indexOfFirst { it.uuid == reaction.messageUuid }
        if (index < 0) return
        val message = list[index]
        val reactions = message.reactions ?: arrayListOf()
        if (reaction.isAdded) {
            // An add is skipped when a reaction with the same non-null uuid is already present;
            // reactions without a uuid are always added.
            if (reactions.none { it.uuid != null && it.uuid == reaction.uuid }) reactions.add(reaction)
        } else {
            // A removal drops every reaction of that type from that member uuid, so two duplicate
            // entries both go.
            reactions.removeAll { it.type == reaction.type && it.member?.uuid == reaction.member?.uuid }
        }
        // Written back so that a message which had no list before now holds the new one.
        message.reactions = reactions
        adapter.notifyItemChanged(index)
    }

    fun addReaction(message: MessageModel, reaction: Reaction) {
        val channel = getChannelUuidFor(message) ?: return
        // Nothing is sent when the channel, the message uuid or the reaction type is null.
        SocketManager.addReaction(channel, message.uuid ?: return, reaction.type ?: return)
    }

    fun removeReaction(message: MessageModel, reaction: Reaction) {
        val channel = getChannelUuidFor(message) ?: return
        SocketManager.removeReaction(channel, message.uuid ?: return, reaction.type ?: return)
    }

    /** One chip per reaction type (emoji and count) in [flowLayout]. */
    fun showReactions(message: MessageModel?, flowLayout: FlowLayout) {
        flowLayout.removeAllViews()
        // Each chip shows the first reaction's emoji (or the type) parsed to an emoji, falling
        // back to the raw type, followed by the group size; a type with 3 reactions reads "<emoji>
        // 3".
        val grouped = groupReactionsByType(message?.reactions)
        grouped.forEach { (type, list) ->
            val chip = TextView(flowLayout.context)
            chip.text = "${parseEmoji(list.firstOrNull()?.emoji ?: type) ?: type} ${list.size}"
            // setPadding takes pixels, so these values do not scale with screen density.
            chip.setPadding(16, 6, 16, 6)
            // Tapping any chip opens the dialog listing all of the message's reactions.
            chip.setOnClickListener { message?.let { AllReactionsDialogFragment.create(it).show(childFragmentManager, "reactions") } }
            flowLayout.addView(chip)
        }
        // The layout is hidden when the message has no reactions.
        flowLayout.visibility = if (grouped.isEmpty()) View.GONE else View.VISIBLE
    }

    fun requestReplyFor(activity: AppCompatActivity, message: MessageModel) {
        // Opens the thread with the input focused.
        startReply(message, "message_actions", true)
    }

    /** Opens the thread of [message]: its replies are loaded and new messages go to it. */
    fun startReply(message: MessageModel, source: String, focusInput: Boolean = false) {
        selectedMessage = message
        isReplying = true
        binding.layoutReplyPreview.visibility = View.VISIBLE
        binding.textHint.text = message.text ?: ""
        // The parent message pane replaces whatever frameMedia shows, including a search pane.
        childFragmentManager.beginTransaction()
            .replace(binding.frameMedia.id, ParentMessageFragment.newInstance(message))
            .commitNowAllowingStateLoss()
        // Loads the first 20 replies with no cursor; the result arrives as messageRepliesResult
        // and replaces the list in renderState.
        viewModel.handleEvent(ChatIntent.FetchMessageReplies(entity?.uuid, getChannelUuidFor(message), message.uuid, null, 20L))
        if (focusInput) binding.editMessage.requestFocus()
    }

    fun replyToMessage(message: MessageModel, source: String) = startReply(message, source, true)

    fun cancelReply() {
        selectedMessage = null
        isReplying = false
        binding.layoutReplyPreview.visibility = View.GONE
        // The thread pane closes with it.
        childFragmentManager.findFragmentById(binding.frameMedia.id)?.let { childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        // Resetting the cursor makes the next Success a first page, so the channel's messages
        // replace the replies in the adapter.
        oldestLoaded = null
        loadMessages(null)
    }

    fun showMessageSheet(messageModel: MessageModel) {
        messageAdapter?.showMessageSheet(messageModel, true)
    }

    fun openAttachmentDialog() {
        ChooseAttachmentDialogFragment.newInstance(false).show(childFragmentManager, "attachments")
    }

    /**
     * Looks up the menu by the same "attachments" tag that openAttachmentDialog uses to show it.
     */
    fun dismissAttachmentMenu() {
        (childFragmentManager.findFragmentByTag("attachments") as? ChooseAttachmentDialogFragment)?.dismiss()
    }

    /** Adds the file at [path] to the next message and uploads it. */
    fun attachFile(path: String?) {
        // A null path adds nothing.
        val filePath = path ?: return
        val item = MediaItem(filePath, FileTypesUtils.getFileTypeName(filePath))
        assets?.add(item)
        // One attachments adapter is created per draft and bound to rv_attachments inside
        // attachmentsLayout.
        val attachments = adapter ?: AttachmentsAdapter(requireActivity() as AppCompatActivity, arrayListOf(), this).also {
            adapter = it
            binding.attachmentsLayout.findViewById<androidx.recyclerview.widget.RecyclerView>(com.community.R.id.rv_attachments).adapter = it
        }
        attachments.addAttachment(item)
        updateAttachmentVisibility()
        // The upload starts as soon as the file is picked; sendMessage refuses to send until every
        // item has its URL.
        uploadAttachment(item)
    }

    private fun uploadAttachment(item: MediaItem) {
        val file = java.io.File(item.path())
        // The file goes as a single multipart part named "file" with a generic binary media type.
        val body = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        item.setUploadStatus(UploadStatus.UPLOADING)
        // A Retrofit client is built for each upload, and enqueue reports back through the
        // callback, which updates only this item.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java).updateMessageMedia(listOf(part))
            .enqueue(object : retrofit2.Callback<FileUploadResponse> {
                override fun onResponse(call: retrofit2.Call<FileUploadResponse>, response: retrofit2.Response<FileUploadResponse>) {
                    // Only the first returned asset is used; a successful response with no asset
                    // counts as a failure.
                    val uploaded = response.body()?.assets?.firstOrNull()
                    if (response.isSuccessful && uploaded != null) {
                        item.setUploadedUrl(uploaded.url)
                        // A progress handler registered for the path receives 100; only when there
                        // is none is the item marked FINISHED here.
                        actionHandlers?.get(item.path())?.invoke(100) ?: item.setUploadStatus(UploadStatus.FINISHED)
                    } else {
                        item.setUploadStatus(UploadStatus.FAILED)
                    }
                }

                // Network errors mark the item FAILED, and sendMessage then keeps refusing the
                // draft.
                override fun onFailure(call: retrofit2.Call<FileUploadResponse>, t: Throwable) {
                    item.setUploadStatus(UploadStatus.FAILED)
                }
            })
    }

    fun updateAttachmentVisibility() {
        // Hidden when there is nothing to attach, including after a send clears assets.
        binding.attachmentsLayout.visibility = if (assets.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun requestMediaPermission(fromProfile: Boolean) {
        // Opens the picker with the storage request code; onActivityResult turns the result into
        // an attachment.
        ImageUtil.onImageSourceRequested(this, ImageUtil.getStorageRequestCode())
    }

    /** Records a voice note for [message]'s audio request; a second tap (or the minute's end) stops and sends it. */
    fun requestRecordPermission(message: MessageModel? = null) {
        // A call while a recording is running stops and sends it instead of starting a second one.
        if (recordTimer != null) return stopAndSendRecording()
        val activity = requireActivity() as AppCompatActivity
        // The time-based id doubles as the file name in the external cache, as in
        // record_<millis>.mp3.
        val id = "record_${System.currentTimeMillis()}"
        val path = java.io.File(activity.externalCacheDir, "$id.mp3").absolutePath
        RecordUtils.requestPermissionAndRecord(activity, path, object : RecordUtils.AudioPermissionCallback {
            override fun onGranted() {
                // State is set only once permission is granted, so a refusal leaves no timer
                // running.
                recordingId = id
                recordingFor = message
                // Recording is capped at 60 seconds, after which the timer's onFinish stops and
                // sends it.
                recordTimer = CooldownTimer(60_000L, this@MessageFragment).also { it.start() }
            }
        })
    }

    fun stopAndSendRecording() {
        recordTimer?.cancel()
        recordTimer = null
        binding.recordTimerText.text = ""
        RecordUtils.stopRecording()
        // Only a recording that was started is sent, and recordingId is cleared so a repeated stop
        // sends nothing.
        recordingId?.let { sendRecording(it, recordingFor) }
        recordingId = null
    }

    /** Uploads the recorded voice note and sends it to the channel (or the open thread). */
    private fun sendRecording(id: String, request: MessageModel?) {
        val activity = requireActivity() as AppCompatActivity
        // RecordUtils uploads the file named by id; the response handler reads the channel and the
        // open thread at that moment.
        RecordUtils.uploadRecording(activity, id, object : retrofit2.Callback<FileUploadResponse> {
            override fun onResponse(call: retrofit2.Call<FileUploadResponse>, response: retrofit2.Response<FileUploadResponse>) {
                // The local file is deleted on any response, whether the note is then sent or not.
                RecordUtils.deleteRecording(activity, id)
                val url = response.body()?.assets?.firstOrNull()?.url
                val channel = channelModel?.uuid
                // The voice note goes out as a message with empty text and the uploaded URL, in
                // the thread that is open when the response arrives.
                if (url != null && channel != null && SocketManager.sendMessage(channel, "", selectedMessage?.uuid, listOf(url))) {
                    // After a successful send, the requesting message's row has its metadata flag
                    // reset; a request that is not in the list is skipped.
                    messageAdapter?.messageList?.indexOf(request)?.takeIf { it >= 0 }?.let { messageAdapter?.resetMetadataFlag(it) }
                } else {
                    context?.showLongToast("Voice note not sent")
                }
            }

            override fun onFailure(call: retrofit2.Call<FileUploadResponse>, t: Throwable) {
                context?.showLongToast("Voice note not sent")
            }
        })
    }

    fun resetMentionState() {
        // Clears mention mode once the input is empty, so the list hides on the next
        // triggerRefresh.
        if (binding.editMessage.text.isNullOrEmpty()) mentionsFragment?.mentioning = false
    }

    /** Shows the mentions list while an @mention is being typed. */
    fun triggerRefresh() {
        binding.mentionsContainer.visibility = if (mentionsFragment?.mentioning == true) View.VISIBLE else View.GONE
    }

    fun updatePinnedCount(count: Int) {
        pinnedCount = count
        // The bar is hidden at zero; its label uses the plurals resource, with count as both the
        // quantity and the format argument.
        binding.layoutPinned.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.layoutPinned.findViewById<TextView>(com.community.R.id.text_pinned_count)?.text =
            resources.getQuantityString(com.community.R.plurals.pinned_messages, count, count)
        // The count is also written back to the view model.
        viewModel.setPinnedCount(count)
    }

    /** Plays or pauses the audio at [url] in the row at [position]. */
    fun togglePlayback(position: Int, button: AppCompatImageButton, durationText: AppCompatTextView, seekBar: SeekBar, url: String) {
        playAudio(position, button, durationText, seekBar, url)
    }

    fun playAudio(position: Int, button: AppCompatImageButton, durationText: AppCompatTextView, seekBar: SeekBar, url: String) {
        val current = player
        // Any tap while something plays only pauses it, whichever row the tap came from.
        if (current != null && current.isPlaying) {
            current.pause()
            return
        }
        // The same URL while paused resumes playback; while it is still preparing, the tap does
        // nothing and the prepared callback starts it.
        if (current != null && playerUrl == url) {
            if (playerPrepared) current.start()
            return
        }
        // A different URL releases the old player before a new one is created.
        releasePlayer()
        try {
            player = android.media.MediaPlayer()
            playerUrl = url
            player?.apply {
                setDataSource(url)
                setOnPreparedListener {
                    playerPrepared = true
                    // Durations are in whole seconds: 125000 ms gives a seek bar max of 125 and
                    // formatDuration(125).
                    seekBar.max = it.duration / 1000
                    durationText.text = com.community.utils.formatDuration(it.duration / 1000)
                    it.start()
                }
                // The player is released when playback ends, so the next tap on the same row
                // prepares it again.
                setOnCompletionListener { releasePlayer() }
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed setDataSource or prepareAsync releases the half-built player and resets its
            // fields.
            releasePlayer()
        }
    }

    fun releasePlayer() {
        // With no player, this only resets the URL and prepared fields.
        player?.release()
        player = null
        playerUrl = null
        playerPrepared = false
    }

    /** Start or join the channel's audio room: loads the user, then opens AudioRoomsActivity. */
    fun onActionClick() {
        // The audio room opens only after the user info arrives, in MemberPickListener.
        ApiCallManager.fetchUserInfo(MemberPickListener(this))
    }

    /**
     * Consumes every touch, so the view it is set on passes nothing on.
     */
    class NoOpTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    class KeyboardLayoutListener(
        private val root: View,
        private val fragment: MessageFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val MIN_KEYBOARD_HEIGHT_DP = 100

        private val minKeyboardHeightInPx =
            MIN_KEYBOARD_HEIGHT_DP + 48
        private val mRect = Rect()
        private var keyboardOpen: Boolean = false

        override fun onGlobalLayout() {
            // The threshold of 148 is converted as dp, which gives 444 px at density 3.
            val extraSpaceDp =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minKeyboardHeightInPx.toFloat(),
                    root.resources.displayMetrics
                )

            // The visible frame excludes the area the keyboard covers, so the difference grows as
            // the keyboard opens.
            root.getWindowVisibleDisplayFrame(mRect)

            // The keyboard counts as open when it hides at least this much of the root view.
            val heightDifference =
                root.rootView.height - (mRect.bottom - mRect.top)

            // True means the keyboard counts as open; work is done only when this differs from
            // keyboardOpen, so repeated layouts in the same state are ignored.
            val keyboardVisibilityChanged = heightDifference >= extraSpaceDp
            if (keyboardVisibilityChanged == keyboardOpen) {
                if (keyboardOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...")
                }
                return
            }
            keyboardOpen = keyboardVisibilityChanged

            if (keyboardVisibilityChanged) {
                // After 100 ms the list jumps to the newest message unless a thread is open or has
                // more replies, and search is marked inactive either way.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!fragment.isHasMoreReplies() &&
                        !fragment.isReplying
                    ) {
                        fragment.binding.recyclerMessages.scrollToPosition(0)
                    }
                    fragment.setSearchActive(false)
                }, 100)
            }

            Log.d(
                logTagOf(),
                "onGlobalLayout: $keyboardVisibilityChanged"
            )
        }
    }

    /**
     * first and second are swapped to give descending order. Because compareValues puts null first, a
     * message without createdAt sorts after those with one.
     */
    private class DateDescendingComparator : Comparator<MessageModel> {
        override fun compare(first: MessageModel, second: MessageModel): Int {
            // The Z suffix is removed because LocalDateTime.parse takes no zone. With first at
            // 10:00 and second at 09:00, 09:00 is compared with 10:00, and the negative result
            // puts first, the newer one, ahead.
            val date1 = second.createdAt?.let { LocalDateTime.parse(it.removeSuffix("Z")) }
            val date2 = first.createdAt?.let { LocalDateTime.parse(it.removeSuffix("Z")) }
            return compareValues(date1, date2)
        }
    }

    class CooldownTimer(
        private val millisInFuture: Long,
        private val fragment: MessageFragment
    ) : CountDownTimer(millisInFuture, 1000) {
        /**
         * When the minute runs out, the recording is stopped and sent as if the user had tapped
         * again.
         */
        override fun onFinish() {
            fragment.stopAndSendRecording()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Shows elapsed time, not remaining time: with 60000 ms total and 45000 ms left, 15
            // seconds are shown.
            val seconds = (millisInFuture - millisUntilFinished) / 1000
            val durationStr = formatDuration(seconds.toInt())
            fragment.binding.recordTimerText.setText(
                durationStr
            )
        }
    }

    class ScrollListener() : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // The scroll direction comes from comparing the new scrollY with the old one.
            if ((scrollY > oldScrollY)) {
                Log.i(logTagOf(), "Scroll DOWN")
            }
            if ((scrollY < oldScrollY)) {
                Log.i(logTagOf(), "Scroll UP")
            }

            if (scrollY == v.measuredHeight - v.getChildAt(0).measuredHeight) {
                Log.i(logTagOf(), "BOTTOM SCROLL")
            }
        }
    }

    class MentionTextWatcher(
        private val lengthBeforeEdit: Ref.IntRef,
        private val lengthAfterEdit: Ref.IntRef,
        private val fragment: MessageFragment
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.d(
                logTagOf(),
                "beforeTextChanged: "
            )
            // The length before the edit; onTextChanged compares it with the new length to spot
            // deletions.
            lengthBeforeEdit.element = s?.length ?: 0
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            try {
                lengthAfterEdit.element = s?.length ?: 0

                // A shorter text means a deletion; the mentions fragment gets the cursor position
                // to handle it.
                if (lengthBeforeEdit.element > lengthAfterEdit.element) {
                    fragment.mentionsFragment?.onTextDeletion(
                        fragment.binding.editMessage.selectionEnd
                    )
                }

                // When isDebugEnabled returns true, only the deletion hand-off above runs.
                if (MentionsFragment.isDebugEnabled()) return

                Log.d(
                    logTagOf(),
                    "onTextChanged: $s"
                )
                // The character at start, or empty when the edit removed text at the end; it is
                // used only for logging.
                val typedChar = if (s?.length ?: 0 > start) s.toString()[start].toString() else ""
                Log.d(
                    logTagOf(),
                    "onTextChanged: startIndex $start : $typedChar"
                )
                val currentText = fragment.binding.editMessage.text.toString()
                // Clears mention mode first if the input is now empty.
                fragment.resetMentionState()
                // An '@' typed at the start or right after a space starts a mention search.
                if (currentText.length > start && currentText[start] == '@' &&
                    (currentText.length == 1 || start == 0 || (currentText.length > start - 1 && currentText[start - 1] == ' '))
                ) {
                    // Typing @ into "hi " gives start 3 with a space before it, so mentionStart
                    // becomes 3.
                    fragment.mentionsFragment?.mentioning = true
                    fragment.mentionsFragment?.mentionStart = start
                    Log.d(
                        logTagOf(),
                        "onTextChanged: @ searching ${fragment.mentionsFragment?.mentioning}"
                    )
                }

                fragment.mentionsFragment?.let { mentions ->

                    if (mentions.mentioning) {
                        Log.d(
                            logTagOf(),
                            "onTextChanged: search index ${mentions.mentionStart} : ${
                                currentText.substring(
                                    mentions.mentionStart,
                                    if (start + 1 > currentText.length) start else start + 1
                                )
                            }"
                        )
                        // The query runs from the @ through the edited character: in "hi @jo"
                        // after typing o (start 5) it is substring(3, 6), "@jo". When start + 1
                        // passes the end, as after a deletion, the end is start.
                        mentions.onMentionQueryChanged(
                            currentText.substring(
                                mentions.mentionStart,
                                if (start + 1 > currentText.length) start else start + 1
                            )
                        )
                    }
                }

                // An empty input always hides the list before triggerRefresh recomputes visibility
                // from mentioning.
                if (
                    fragment.binding.editMessage.text?.length == 0
                    ||
                    fragment.binding.editMessage.text.isNullOrEmpty()
                ) {
                    fragment.binding.mentionsContainer.visibility =
                        View.GONE
                }

                fragment.triggerRefresh()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Keeps the length in step with the final text after the edit.
            lengthAfterEdit.element = s?.length ?: 0
        }
    }

    private class MessageCountCollector(
        private val fragment: MessageFragment
    ) {
        fun invoke(count: Int) {
            fragment.updatePinnedCount(count)
        }
    }

    class MessageLongClickListener(
        private val messageModel: MessageModel,
        private val fragment: MessageFragment
    ) : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {

            // The long click is always consumed; the action sheet opens only when the message has
            // actions.
            if (messageModel.actions.isNullOrEmpty())
                return true
            else
                fragment.showMessageSheet(messageModel)

            return true
        }
    }

    /**
     * Callback for fetchUserInfo, started from onActionClick.
     */
    class MemberPickListener(private val messageFragment: MessageFragment) :
        ApiCallManager.UserInfoCallback {
        override fun onUserLoaded(member: Member) {
            // The activity receives the channel, the loaded member and the entity.
            messageFragment.startActivity(
                Intent(
                    messageFragment.requireActivity(),
                    AudioRoomsActivity::class.java
                )
                    .putExtra("CHANNEL", messageFragment.channelModel)
                    .putExtra("USER", member)
                    .putExtra("ENTITY", messageFragment.getEntity())
            )
        }
    }
}
