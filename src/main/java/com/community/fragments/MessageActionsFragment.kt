/*
 * Shows the action sheet for one message, runs the tapped action, then closes itself. newInstance
 * puts the message into the arguments but keeps the listener only on this instance. onViewCreated
 * reads the message back, labels rows by the message's state, hides the ones that do not apply and
 * wires each row. Reply and bookmark go back through MessageActionsListener. Mark unread calls the
 * API and reports to the callback from setOnMarkUnreadListener. Pin goes over the socket, and
 * report, block and delete open further dialogs on the parent fragment manager. Ids come from the
 * host MessageFragment when there is one, otherwise from the message.
 */
package com.community.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.community.AppResources
import com.community.databinding.FragmentMessageActionsBinding
import com.community.retrofit.ApiCallManager
import com.community.utils.CommunityEventTracker
import com.community.utils.SearchTab
import com.community.utils.parseEmoji
import com.community.utils.showShortToast
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.Reaction
import com.community.adapter.ImageActionListener
import com.community.adapter.RecentReactionAdapter
import com.galridex.reader.community.MessageModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.SocketManager

/**
 * The long-press sheet of a message: reply, copy, bookmark / remove bookmark, mark unread,
 * pin / unpin, report, block the author, delete (own message). Actions the message does not list
 * in its "actions" are hidden when that list is given.
 */
class MessageActionsFragment : BottomSheetDialogFragment() {

    /**
     * onReplyClick is always called with true here. onBookmarkChanged receives the bookmark state
     * to switch to, not the current one.
     */
    interface MessageActionsListener {
        fun onReplyClick(selected: Boolean)
        fun onBookmarkChanged(bookmarked: Boolean)
    }

    companion object {
        @JvmStatic
        internal fun newInstance(message: MessageModel, listener: MessageActionsListener, listType: SearchTab? = null): MessageActionsFragment {
            val fragment = MessageActionsFragment()
            fragment.listener = listener
            fragment.arguments = Bundle().apply {
                putParcelable("MESSAGE", message)
                putString("LIST_TYPE", listType?.name)
            }
            return fragment
        }
    }

    override fun getTheme() = AppResources.style.CustomBottomSheetDialog

    private var listener: MessageActionsListener? = null
    /**
     * Receives the server's MarkUnread on success, or null on failure, after the sheet has already
     * closed.
     */
    private var markUnreadListener: ((MarkUnread?) -> Unit)? = null
    private lateinit var binding: FragmentMessageActionsBinding
    /**
     * Filled in onViewCreated. allowed reads it, so rows are only filtered after it is set.
     */
    private var message: MessageModel? = null

    fun setOnMarkUnreadListener(listener: (MarkUnread?) -> Unit) {
        markUnreadListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMessageActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A null message, a null actions list or an empty one allows everything. Otherwise only listed
     * names pass. Example: actions ["pin"] keeps Pin but hides Delete and Block, while [] keeps
     * all three.
     */
    private fun allowed(action: String): Boolean = message?.actions?.let { it.isEmpty() || it.contains(action) } ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a message argument the sheet closes at once and no row gets a click handler.
        val message = arguments?.getParcelable<MessageModel>("MESSAGE") ?: return dismiss()
        this.message = message
        // Null when the sheet is not a child of a MessageFragment. The steps below then fall back
        // to the message's own fields or skip the request.
        val host = parentFragment as? MessageFragment
        binding.messageInput.visibility = View.GONE
        binding.replyAction.text = "Reply"
        binding.copyAction.text = "Copy text"
        // The labels name what a tap will do, so each flips on the current state. A null
        // isBookmarked or isUnread counts as false, and a non-null pinned counts as pinned.
        binding.starAction.text = if (message.isBookmarked == true) "Remove bookmark" else "Bookmark"
        binding.saveAction.text = if (message.isUnread == true) "Mark as read" else "Mark as unread"
        binding.pinAction.text = if (message.pinned != null) "Unpin" else "Pin"
        binding.reportAction.text = "Report"
        binding.blockAction.text = "Block user"
        binding.deleteAction.text = "Delete"
        // These four rows are never offered in this sheet.
        listOf(binding.forwardAction, binding.editAction, binding.shareAction, binding.deleteAllAction).forEach { it.visibility = View.GONE }
        // A sheet the system recreated has lost its listener: reply and bookmark are left out.
        if (listener == null) listOf(binding.replyAction, binding.starAction).forEach { it.visibility = View.GONE }
        // Only pin, delete and block obey the message's actions list. The other rows ignore it.
        binding.pinAction.visibility = if (allowed("pin")) View.VISIBLE else View.GONE
        binding.deleteAction.visibility = if (allowed("delete")) View.VISIBLE else View.GONE
        binding.blockAction.visibility = if (allowed("block")) View.VISIBLE else View.GONE

        // The reactions row: a tap reacts to the message with that emoji, or takes back the learner's own reaction
        // with it (theirs by the community's record of them, as a reaction names its member).
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        // Offers five fixed emoji shortcodes. onSelect receives the chosen shortcode as savedUri.
        binding.recyclerView.adapter = RecentReactionAdapter(requireActivity() as androidx.appcompat.app.AppCompatActivity,
            arrayListOf(":+1:", ":heart:", ":joy:", ":tada:", ":clap:"), object : ImageActionListener {
                override fun onSelect(savedUri: String) {
                    val adapter = host?.messageAdapter
                    // The current member is fetched first, because whether the tap adds or removes
                    // a reaction depends on matching the member's uuid.
                    ApiCallManager.fetchUserInfo(object : ApiCallManager.UserInfoCallback {
                        override fun onUserLoaded(member: Member) {
                            // The message is found again by uuid in the adapter's list as it is
                            // when the answer arrives. The result is -1 when there is no host or
                            // the message is gone, and then nothing is changed.
                            val index = adapter?.messageList?.indexOfFirst { it.uuid == message.uuid } ?: -1
                            // Example: the message holds a :heart: reaction whose member uuid
                            // equals the fetched member's. given is true, so the change is sent
                            // with isAdded false and the reaction is taken back.
                            val given = index >= 0 && adapter!!.messageList[index].reactions.orEmpty().any { it.type == savedUri && it.member?.uuid == member.uuid }
                            // reactionCode is the first code point of the parsed emoji written in
                            // hexadecimal, or null when the shortcode does not parse.
                            if (index >= 0) adapter?.onReactionChanged(index, Reaction(type = savedUri, reactionName = savedUri, reactionCode = parseEmoji(savedUri)?.codePointAt(0)?.toString(16), isAdded = !given))
                        }
                    })
                    // The sheet closes right after the request starts. The callback above runs
                    // later and touches only the host's adapter, not this sheet's views.
                    dismiss()
                }

                override fun onCancel() = dismiss()
            })

        binding.replyAction.setOnClickListener {
            listener?.onReplyClick(true)
            dismiss()
        }
        binding.copyAction.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A message without text puts an empty string on the clipboard.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text ?: ""))
            requireContext().showShortToast("Copied")
            CommunityEventTracker.trackMessageCopied()
            dismiss()
        }
        binding.starAction.setOnClickListener {
            // Sends the target state: true unless the message is already bookmarked, including
            // when isBookmarked is null.
            listener?.onBookmarkChanged(message.isBookmarked != true)
            dismiss()
        }
        binding.saveAction.setOnClickListener {
            // The two ids prefer different sources: the entity comes from the message first and
            // the channel from the host first.
            val entity = message.entity?.uuid ?: host?.getEntity()?.uuid
            val channel = host?.getChannelUuidFor(message) ?: message.channelUuid
            val uuid = message.uuid
            // If any id is missing, the sheet closes with no request and markUnreadListener is
            // never called.
            if (entity == null || channel == null || uuid == null) return@setOnClickListener dismiss()
            // Asks for the opposite of the current state. Example: a message with isUnread true is
            // sent with false, which marks it as read.
            ApiCallManager.markMessageAsUnread(entity, channel, uuid, MarkUnread(null, message.isUnread != true),
                object : ApiCallManager.MarkUnreadCallback {
                    override fun onSuccess(markUnread: MarkUnread) {
                        markUnreadListener?.invoke(markUnread)
                    }

                    override fun onFailure() {
                        markUnreadListener?.invoke(null)
                    }
                })
            dismiss()
        }
        binding.pinAction.setOnClickListener {
            val channel = host?.getChannelUuidFor(message) ?: message.channelUuid
            // The last argument is true when the message is not pinned, so the same row pins or
            // unpins. Without a channel or uuid the sheet just closes.
            if (channel != null && message.uuid != null) SocketManager.pinMessage(channel, message.uuid!!, message.pinned == null)
            dismiss()
        }
        binding.reportAction.setOnClickListener {
            // Ids may be null when there is no host. The report sheet reports the message whenever
            // its uuid is set, and the user otherwise.
            ReportBlockBottomSheetFragment.newInstance(host?.getEntity()?.uuid, host?.getChannelUuidFor(message), message.uuid, message.member?.uuid)
                .show(parentFragmentManager, "report")
            dismiss()
        }
        binding.blockAction.setOnClickListener {
            BlockUserDialogFragment.newInstance(message, true, false).show(parentFragmentManager, "block")
            dismiss()
        }
        binding.deleteAction.setOnClickListener {
            // Delete needs a channel model, taken from the host first and the message second.
            // Without one, the sheet closes and nothing is deleted.
            val channel = host?.channelModel ?: message.channel
            if (channel != null) MessageDeleteDialogFragment.newInstance(message, channel).show(parentFragmentManager, "delete")
            dismiss()
        }
    }
}
