/*
 * Shows a list of community messages in a RecyclerView and handles taps on them. Each row is a
 * welcome card, a blocked placeholder, a date header, a notification prompt, a normal message or a
 * loading placeholder. Lists arrive through submitMessages or prependMessage, which run each item
 * through decorateMessage and hand a new list to AsyncListDiffer; other methods edit messageList
 * in place and call the notify methods themselves. onBindViewHolder binds ItemViewHolder and
 * routes row, text and avatar taps to the companion handlers, which open reply threads, the action
 * sheet or member profiles. Message text goes through renderMarkdown and then linkifyMentions,
 * which swaps <@id> tokens for tappable MentionSpan labels.
 */
package com.message.community.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.MentionSearchFragment
import com.community.activities.MessageActivity
import com.community.adapter.FilesAdapter
import com.community.adapter.AddMemberViewHolder
import com.community.adapter.MemberMessageAdapter
import com.community.adapter.MessageAttachmentAdapter
import com.community.databinding.ItemMessageBinding
import com.community.databinding.LoaderItemBinding
import com.community.fragments.BlockUserDialogFragment
import com.community.fragments.MemberDialogFragment
import com.community.fragments.MessageActionsFragment
import com.community.fragments.MessageFragment
import com.community.retrofit.ApiCallManager
import com.community.utils.Community
import com.community.utils.CommunityEventTracker
import com.community.utils.FileTypesUtils
import com.community.utils.ImageUtil
import com.community.utils.SearchTab
import com.community.utils.formatReplyCount
import com.community.utils.getFormattedDateHeader
import com.community.utils.getMemberDisplayName
import com.community.utils.getRelativeTime
import com.community.utils.groupReactionsByType
import com.community.utils.openNotificationSettings
import com.community.utils.openUrl
import com.community.utils.parseEmoji
import com.community.utils.showLongToast
import com.community.utils.tintCompoundDrawables
import com.community.AppResources
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.galridex.reader.community.Assets
import com.galridex.reader.community.BlockedUser
import com.galridex.reader.community.LinkPreview
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Metadata
import com.galridex.reader.community.PinMessageModel
import com.galridex.reader.community.PinnedMessageModel
import com.galridex.reader.community.Reaction
import com.galridex.reader.community.UnPinMessageModel
import com.galridex.reader.models.BlockedUsersList
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.CorePlugin
import java.util.regex.Pattern

/**
 * Shared state lives in the constructor fields. messageList is indexed by every position-based
 * method and is replaced by submitMessages. blockedUsers feeds decorateMessage and is kept in step
 * by setMessageBlocked. searchQuery is compared with message uuids in bind. A null listType takes
 * the same paths as a channel list. listener is told which message was opened.
 */
class MessageAdapter(
    val activity: AppCompatActivity,
    val messageFragment: MessageFragment,
    var messageList: ArrayList<MessageModel>,
    var blockedUsers: BlockedUsersList? = null,
    var searchQuery: String? = null,
    val listType: SearchTab? = null,
    val listener: MentionSearchFragment? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for message rows. It is the fallback in getItemViewType and the non-loader case in
     * onCreateViewHolder and onBindViewHolder.
     */
    private var viewTypeMessage = 0
    /**
     * View type for placeholder rows. It must differ from viewTypeMessage so that
     * onCreateViewHolder inflates LoaderItemBinding for them.
     */
    private val viewTypeLoading = 1
    /**
     * Both add-placeholder methods set this and removeLoadingFooter clears it. getItemViewType
     * returns viewTypeLoading only while it is true.
     */
    private var loadingFooterVisible = false
    /**
     * MentionSpan.onClick sets this for 100 ms. handleMessageClick returns early while it is set,
     * so a tap on a mention label is not also taken as a tap that opens the message.
     */
    private var spanClickActive = false

    val logTag = "MessageAdapter"
    /**
     * asyncDiffer uses this to work out which rows were inserted, removed, moved or changed
     * between two submitted lists.
     */
    val diffCallback =  object : DiffUtil.ItemCallback<MessageModel>() {
        // Rows are matched by uuid and their contents compared with ==, that is equals().
        override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean = oldItem.uuid == newItem.uuid
        override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean = oldItem == newItem
    }
    /**
     * submitList stores the submitted ArrayList and exposes it read-only as currentList, which
     * getItemCount reads. After submitMessages or the empty-list path of prependMessage,
     * messageList and currentList are therefore the same list, and in-place edits with notify
     * calls change the item count too. Before the first submit, currentList is empty whatever the
     * constructor's messageList holds. While a diff is still running in the background,
     * currentList is the previous list.
     */
    private val asyncDiffer = AsyncListDiffer(this, diffCallback)

    /**
     * Handlers that take the adapter as an argument. The listeners set in onBindViewHolder call
     * them with the holder's adapterPosition at the moment of the tap.
     */
    companion object {

        // position indexes messageList. Past the welcome check, showMemberProfile adds its own
        // conditions: a non-null member and Community.isNonStudent().
        private fun onAvatarClick(adapter: MessageAdapter, position: Int, view: View) {
            // isWelcome rows open no profile.
            if (adapter.messageList[position].isWelcome) {
                return
            }
            adapter.showMemberProfile(adapter.activity, adapter.messageList[position].member)
        }

        // A long press on the row and a long press on the message text both lead to the same
        // options sheet. Returning true consumes the long press, so no click follows it.
        private fun onItemLongClick(adapter: MessageAdapter, holder: RecyclerView.ViewHolder, view: View): Boolean {
            return handleMessageOptionsClick(adapter, holder)
        }

        private fun onTextLongClick(adapter: MessageAdapter, holder: RecyclerView.ViewHolder, view: View): Boolean {
            return handleMessageOptionsClick(adapter, holder)
        }

        // A tap on the row and a tap on the message text both take the same path.
        private fun onItemClick(adapter: MessageAdapter, position: Int, view: View) {
            handleMessageClick(adapter, position)
        }

        private fun onTextClick(adapter: MessageAdapter, position: Int, view: View) {
            handleMessageClick(adapter, position)
        }

        // The steps run in this order: skip special rows, skip if a mention span was just tapped,
        // then act by list type. Search tabs hand the message to the activity. Other tabs open the
        // reply thread unless a reply is already in progress. onMessageOpened runs in both cases,
        // even when the open was skipped because isReplying was true.
        private fun handleMessageClick(adapter: MessageAdapter, position: Int) {
            // isWelcome, isBlocked and isNotificationPrompt rows ignore taps and long-presses.
            if (!adapter.messageList[position].isWelcome && !adapter.messageList[position].isBlocked && !adapter.messageList[position].isNotificationPrompt) {
                if (adapter.spanClickActive) {
                    return
                }
                Log.d(adapter.logTag, "onClickView: main")
                // The cast means that in the search tab the adapter must be hosted by a
                // MessageActivity; any other activity throws ClassCastException here.
                if (adapter.listType == SearchTab.SEARCH) {
                    (adapter.activity as MessageActivity).onSearchMessageSelected(adapter.messageList[position])
                } else {
                    // If user is replying to a main message, ignore this click
                    if (!adapter.messageFragment.isReplying) {
                        adapter.openReplyThread(position)
                    }
                }
                adapter.onMessageOpened(adapter.messageList[position])
            }
        }

        // Opens MessageActionsFragment for the pressed row. Each callback reads
        // holder.adapterPosition when it fires rather than a captured index, so it acts on
        // whatever row the holder shows at that moment. Returns true when the sheet is shown and
        // false for welcome, blocked and prompt rows, so their long press is not consumed.
        private fun handleMessageOptionsClick(adapter: MessageAdapter, holder: RecyclerView.ViewHolder): Boolean {
            // Only ItemViewHolder rows get long-click listeners in onBindViewHolder, so this cast
            // holds for every caller.
            val holder = holder as ItemViewHolder
            if (!adapter.messageList[holder.adapterPosition].isWelcome && !adapter.messageList[holder.adapterPosition].isBlocked && !adapter.messageList[holder.adapterPosition].isNotificationPrompt) {
                // Sets the window's soft-input mode to unspecified before the sheet opens. Nothing
                // in this file restores the earlier mode.
                adapter.activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
                val fragment = MessageActionsFragment.newInstance(adapter.messageList[holder.adapterPosition], object : MessageActionsFragment.MessageActionsListener {
                    override fun onReplyClick(selected: Boolean) {
                        // The reply request runs 200 ms later on the main thread. The row is
                        // looked up again when the delay ends, not when Reply was tapped.
                        Handler(Looper.getMainLooper()).postDelayed({
                            adapter.messageFragment.requestReplyFor(adapter.activity, adapter.messageList[holder.adapterPosition])
                        }, 200)
                    }

                    override fun onBookmarkChanged(bookmarked: Boolean) {
                        // isBookmarked is set locally before the request is sent; neither callback
                        // changes it. Only a successful request raises the view model's bookmark
                        // count.
                        if (bookmarked) {
                            adapter.messageList[holder.adapterPosition].isBookmarked = true
                            ApiCallManager.addBookmark(
                                adapter.messageFragment.getEntity()?.uuid,
                                adapter.messageFragment.getChannelUuidFor(adapter.messageList[holder.adapterPosition]),
                                adapter.messageList[holder.adapterPosition].uuid!!,
                                object : ApiCallManager.BookmarkCallback {
                                    override fun onSuccess() {
                                        adapter.messageFragment.viewModel.incrementBookmarkCount(1)
                                    }

                                    override fun onFailure() {

                                    }
                                })
                        } else {
                            // In the bookmarks tab, removing a bookmark also drops the row right
                            // away, without waiting for the request to finish. On success the view
                            // model's count goes down by one.
                            if (adapter.listType == SearchTab.BOOKMARKS) {
                                // RecyclerView.NO_POSITION is what the holder reports once its
                                // row is no longer in the adapter.
                                if (holder.adapterPosition != RecyclerView.NO_POSITION) {

                                    ApiCallManager.removeBookmark(
                                        adapter.messageFragment.getEntity()?.uuid,
                                        adapter.messageFragment.getChannelUuidFor(adapter.messageList[holder.adapterPosition]),
                                        adapter.messageList[holder.adapterPosition].uuid!!,
                                        object : ApiCallManager.RemoveBookmarkCallback {
                                            override fun onSuccess() {
                                                adapter.messageFragment.viewModel.incrementBookmarkCount(-1)
                                            }

                                            override fun onFailure() {

                                            }
                                        })
                                    // The index is read before notifyItemRemoved, while the holder
                                    // still reports its old position, so removeAt and the notify
                                    // call name the same row.
                                    adapter.messageList.removeAt(holder.adapterPosition)
                                    adapter.notifyItemRemoved(holder.adapterPosition)
                                }
                            } else {
                                ApiCallManager.removeBookmark(
                                    adapter.messageFragment.getEntity()?.uuid,
                                    adapter.messageFragment.getChannelUuidFor(adapter.messageList[holder.adapterPosition]),
                                    adapter.messageList[holder.adapterPosition].uuid!!,
                                    object : ApiCallManager.RemoveBookmarkCallback {
                                        override fun onSuccess() {
                                            adapter.messageFragment.viewModel.incrementBookmarkCount(-1)
                                        }

                                        override fun onFailure() {

                                        }
                                    })
                            }
                        }
                        // Rebinding the row refreshes the Pinned/Bookmarked label, which bind
                        // derives from isBookmarked.
                        adapter.notifyItemChanged(holder.adapterPosition)
                    }
                }, adapter.listType)
                // The mark-unread listener below is attached after show(), on the returned
                // fragment instance.
                fragment.show(adapter.messageFragment.childFragmentManager, "tag_sheet_transaction_fragment")
                // A null result changes nothing. Otherwise isUnread is flipped locally and the row
                // rebinds. In the mentions tab the activity also adjusts its unread count with the
                // same result.
                fragment.setOnMarkUnreadListener { result: MarkUnread? ->
                    if (result != null) {
                        // This writes isUnread with its inverse, treating a null isUnread as false.
                        adapter.messageList[holder.adapterPosition].isUnread = !(adapter.messageList[holder.adapterPosition].isUnread ?: false)
                        adapter.notifyItemChanged(holder.adapterPosition)
                        if (adapter.listType == SearchTab.MENTIONS) {
                            (adapter.activity as MessageActivity).updateUnreadCount(adapter.messageList[holder.adapterPosition], result)
                        }
                    }
                }
                // An analytics event with the list's source name is recorded each time the options
                // sheet opens.
                adapter.trackSource(adapter.messageList[holder.adapterPosition])
                return true
            }
            return false
        }
    }

    /**
     * Appends a placeholder at the current end of messageList and notifies an insert there. For
     * example, with 20 messages it goes in at index 20.
     */
    fun addLoadingFooterTop() {
        Log.d(logTag, "addLoadingFooterTop: ")
        loadingFooterVisible = true
        // The placeholder is a MessageModel with null content fields. removeLoadingFooter finds it
        // again through isLoader.
        messageList.add(messageList.size, MessageModel(null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, false, true, false, false, false))
        // messageList.size - 1 is the index of the placeholder that was just added.
        notifyItemInserted(messageList.size - 1)
    }

    /**
     * Removes the first loading indicator found in the list.
     */
    fun removeLoadingFooter() {
        // The flag is cleared even if another placeholder is still in the list. getItemViewType
        // then stops treating any row as a loader.
        loadingFooterVisible = false
        // indexOfFirst gives -1 when no placeholder is present, so nothing is removed. With
        // placeholders at 0 and 20, only index 0 goes.
        if (messageList.size > 0) {
            val footerIndex = messageList.indexOfFirst { it.isLoader }
            if (footerIndex >= 0) {
                messageList.removeAt(footerIndex)
                notifyItemRemoved(footerIndex)
            }
        }
    }

    /**
     * Adds the loading indicator at position 0.
     */
    fun addLoadingFooterBottom() {
        Log.d(logTag, "addLoadingFooterBottom: ")
        loadingFooterVisible = true
        messageList.add(0, MessageModel(null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, false, true, false, false, false))
        notifyItemInserted(0)
    }

    /**
     * decorateMessage applies the blocked flag and the reaction limit before the message goes in
     * at the end of messageList.
     */
    fun appendMessage(message: MessageModel) {
        messageList.add(decorateMessage(message))
        notifyItemInserted(messageList.size - 1)
    }

    /**
     * Builds a new list: the current items (unless clear is true), followed by each new item after
     * decorateMessage. A null appendToBottom counts as true. When prepending, each item is
     * inserted at 0 in turn, so the batch ends up reversed. For example, adding [a, b] to [x]
     * gives [b, a, x]. A fresh ArrayList is used because AsyncListDiffer ignores a submit of the
     * same instance it already holds.
     */
    fun submitMessages(
        newGraphyList: List<MessageModel>,
        appendToBottom: Boolean? = true, clear: Boolean? = false
    ) {
        val list = ArrayList<MessageModel>()
        // A null clear counts as false, so the existing items are kept.
        if (clear != true) list.addAll(messageList)
        for (module in newGraphyList) {
            if (appendToBottom ?: true) {
                list.add(decorateMessage(module))
            } else {
                list.add(0, decorateMessage(module))
            }
        }

        // messageList is switched to the new list before submitList, so binds and handlers index
        // it even while the diff is still running.
        this.messageList = list
        try {
            // Any exception from submitList is printed, and messageList stays on the new list.
            asyncDiffer.submitList(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the adapter list and notifies RecyclerView.
     */
    fun clear() {
        messageList.clear()
        notifyDataSetChanged()
    }

    /**
     * The count comes from the differ's current list, not from messageList.
     */
    override fun getItemCount(): Int {
        return asyncDiffer.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // While a placeholder is visible, only the placeholder row itself binds as a loader.
        return if (loadingFooterVisible && messageList[position].isLoader) {
            viewTypeLoading
        } else {
            viewTypeMessage
        }
    }

    /**
     * Removes the row by index alone; position must be valid in messageList.
     */
    fun removeMessage(position: Int, messageDeleted: MessageDeleted) {
        messageList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * A negative position gives null. A position past the end throws IndexOutOfBoundsException.
     */
    fun getSearchedMessage(position: Int): MessageModel? {
        if (position < 0) return null
        return messageList[position]
    }

    /**
     * Changes the given message in place and returns that same instance, so its state is shared
     * with any list that already holds it.
     */
    fun decorateMessage(message: MessageModel): MessageModel {
        var isBlock = false
        // With a null or empty blockedUsers the scan is skipped and isBlocked is left as it was.
        if (blockedUsers != null && !blockedUsers!!.isEmpty()) {
            for (user in blockedUsers!!) {
                // A message is marked blocked when any blocked user's uuid equals member?.id. This
                // path only ever sets w0(true) and never clears it.
                if (user.uuid == message.member?.id) {
                    isBlock = true
                    break
                }
            }
            if (isBlock) {
                message.isBlocked = true
            }
        }

        // More than 10 reaction groups sets showReactions false, and 10 or fewer sets it true. Worked
        // example: 11 groups gives false and 10 gives true. The !! throws if groupReactionsByType
        // returns null.
        val reactions = groupReactionsByType(message.reactions)
        val reactionsSize = reactions?.size!!
        if (reactionsSize > 10) {
            message.showReactions = false
            return message
        }
        message.showReactions = true
        return message
    }

    /**
     * Sets the flag on one row and rebinds it. Other rows by the same author are not re-marked
     * here, but later calls to decorateMessage see the updated blockedUsers. Blocking twice adds
     * the author twice; unblocking removes only the first entry whose uuid matches.
     */
    fun setMessageBlocked(position: Int, blocked: Boolean) {
        messageList[position].isBlocked = blocked
        notifyItemChanged(position)
        if (blocked) {
            val user = BlockedUser()
            // The new BlockedUser takes id and firstName from the message author.
            user.uuid = messageList[position].member?.id
            user.name = messageList[position].member?.firstName
            // If blockedUsers is null, the block is shown on this row but not recorded.
            blockedUsers?.add(user)
        } else {
            val users = blockedUsers
            if (users != null) {
                for (user in users) {
                    if (user.uuid == messageList[position].member?.id) {
                        blockedUsers?.remove(user)
                        break
                    }
                }
            }
        }
    }

    /**
     * A non-empty list gets the message at index 0 with an insert notify. An empty list is
     * replaced by a new one-item list handed to the differ, which also sets currentList for
     * getItemCount.
     */
    fun prependMessage(message: MessageModel) {
        Log.d(logTag, "add: ")
        if (messageList.isNotEmpty()) {
            messageList.add(0, decorateMessage(message))
            notifyItemInserted(0)
        } else {
            val list = ArrayList<MessageModel>()
            list.add(decorateMessage(message))
            this.messageList = list
            try {
                asyncDiffer.submitList(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Listeners are set again on every bind and replace those of the holder's previous row. They
     * capture the holder rather than position, so they resolve the row when they fire.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = holder.itemViewType
        if (type == viewTypeLoading) {
            (holder as AddMemberViewHolder).bind()
        } else if (type == viewTypeMessage) {
            val viewHolder = holder as ItemViewHolder
            viewHolder.bind(messageList[position], position)

            // Click handlers, like the long-click path, read holder.adapterPosition when they fire.
            viewHolder.binding.cardA.setOnClickListener {onAvatarClick(this, holder.adapterPosition, it)}
            viewHolder.itemView.setOnLongClickListener {onItemLongClick(this, holder, it)}
            viewHolder.binding.txtMessage.setOnLongClickListener { onTextLongClick(this, holder, it) }
            viewHolder.itemView.setOnClickListener {onItemClick(this, holder.adapterPosition, it)}
            viewHolder.binding.txtMessage.setOnClickListener { onTextClick(this, holder.adapterPosition, it) }
        }
    }

    /**
     * Placeholder rows get AddMemberViewHolder. Every other view type gets ItemViewHolder, which
     * receives searchQuery and listType as they are when the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        return if (viewType == viewTypeLoading) {
            LoaderItemBinding.inflate(layoutInflater, parent, false).let {
                AddMemberViewHolder(activity, it)
            }
        } else {
            ItemMessageBinding.inflate(layoutInflater, parent, false).let {
                ItemViewHolder(activity, messageFragment, this, it, searchQuery, listType)
            }
        }
    }

    /**
     * Sends the inverse of the current flag: isUnread true, or null treated as false, is sent as
     * false and true respectively. On success the row is cleared to read, rebound and reported to
     * the activity, which must be a MessageActivity.
     */
    private fun markAsRead(position: Int) {
        // entity, channel?.uuid and uuid must be non-null; the !! throws otherwise. The callback uses the
        // position captured when the call was made.
        ApiCallManager.markMessageAsUnread(
            messageList[position].entity?.uuid!!,
            messageList[position].channel?.uuid!!,
            messageList[position].uuid!!,
            MarkUnread(null, !(messageList[position].isUnread ?: false)),
            object : ApiCallManager.MarkUnreadCallback {
                override fun onSuccess(markUnread: MarkUnread) {
                    messageList[position].isUnread = false
                    notifyItemChanged(position)
                    (activity as MessageActivity).updateUnreadCount(messageList[position], markUnread)
                }

                override fun onFailure() {
                }
            })
    }

    /**
     * Clearing isRequested hides the audio-request card on the next bind. When metadata or
     * audioRequest is null, nothing is set but the row still rebinds.
     */
    fun resetMetadataFlag(position: Int) {
        messageList[position].metadata?.audioRequest?.isRequested = false
        notifyItemChanged(position)
    }

    /**
     * Creates Metadata when the message has none and replaces only its links, keeping any assets
     * or audio request. bind shows a preview card from the first link only.
     */
    fun setLinkPreview(position: Int, linkPreview: LinkPreview) {
        var metadata = messageList[position].metadata
        if (metadata == null) {
            metadata = Metadata()
        }
        metadata.links = linkPreview.links
        messageList[position].metadata = metadata
        notifyItemChanged(position)
    }

    /**
     * The fragment updates the message's reactions. Re-running decorateMessage only for hidden
     * reactions lets a message shown as over the limit come back. For example, 11 groups dropping
     * to 10 sets showReactions true. A message going from 10 to 11 groups is not rechecked here.
     */
    fun onReactionChanged(position: Int, reaction: Reaction) {
        val message = messageList[position]
        if (reaction.isAdded) {
            messageFragment.addReaction(message, reaction)
        } else {
            messageFragment.removeReaction(message, reaction)
        }
        // decorateMessage is skipped when showReactions is true.
        if (!message.showReactions) decorateMessage(message)
        notifyItemChanged(position)
    }

    /**
     * replyCount goes up by one on every call, with null starting at 0, even when the member is
     * already listed. For example, a count of 2 with a known member becomes 3 and the list is
     * unchanged. A non-empty replyMembers list is changed in place; a null or empty one is
     * replaced by a new list. A null member still adds to the count.
     */
    fun addReactingMember(position: Int, member: Member?) {
        messageList[position].replyCount = (messageList[position].replyCount ?: 0) + 1
        var members = messageList[position].replyMembers
        if (members == null || members.isEmpty()) {
            members = ArrayList()
        }

        // Members are matched by uuid, so a repeated member is not added twice.
        val existingMember = members.find { it.uuid == member?.uuid }
        if (existingMember == null) {
            member?.let { members.add(it) }
            messageList[position].replyMembers = members
        }
        notifyItemChanged(position)
    }

    /**
     * Opens BlockUserDialogFragment for the message; the unblock text in a blocked row calls this
     * with false.
     */
    fun showMessageSheet(messageModel: MessageModel, id: Boolean) {
        val messageViewBottomSheetDialog = BlockUserDialogFragment.newInstance(messageModel, id, false)
        messageViewBottomSheetDialog.show(activity.supportFragmentManager, "tag_sheet_transaction_fragment")
    }

    /**
     * One layout serves every row kind. bind shows or hides groups of views per kind. Because
     * holders are recycled, any view a branch does not set keeps whatever the previous row left on
     * it.
     */
    class ItemViewHolder(
        val activity: AppCompatActivity,
        val messageFragment: MessageFragment,
        val adapter: MessageAdapter,
        val binding: ItemMessageBinding,
        val searchQuery: String?,
        val listType: SearchTab?
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Branch order: isWelcome first, then a non-empty uuid marks a real message (blocked or
         * normal), and anything else is a date header built from createdAt. After that, every row
         * kind gets the search highlight, the notification-prompt override and the admin badge.
         */
        fun bind(message: MessageModel, position: Int) {
            if (message.isWelcome) {
                binding.layoutOne.visibility = View.VISIBLE
                binding.relativeOne.visibility = View.GONE
                binding.relativeThree.setBackgroundResource(0)
                binding.imageFive.visibility = View.VISIBLE
                binding.textFourteen.visibility = View.GONE
                binding.imageFive.setImageResource(AppResources.Drawables.howler_og)
                binding.layoutTwo.visibility = View.GONE
                binding.txtUnblock.visibility = View.GONE
                binding.layoutFour.visibility = View.VISIBLE

                // The welcome copy depends on Community.isNonStudent(): one set of texts when it
                // is true, and a set naming the app when it is false.
                if (Community.isNonStudent()) {
                    binding.textFive.text = "Welcome to your very own community 🎉"
                    binding.textTwo.text = "Get a hang of what\nyour subscribers are upto."
                    binding.textThree.text = "Vibe with your community\nby initiating conversations,\ndoing AMAs, and events."
                    binding.textFour.text = "Connect all you want.\nShare media, voice notes,\nand reactions."
                } else {
                    val name = activity.getString(AppResources.Strings.app_name) + "'s"

                    binding.textFive.text = "Welcome to $name community 🎉"
                    binding.textTwo.text = "Interact with the creator\ndirectly. Tag them\nif you need help"
                    binding.textThree.text = "Have a query?\nStart a thread and let\nthe community handle the rest"
                    binding.textFour.text = "Connect with the community.\nShare media, voice notes,\nand reactions."
                }
            } else if (message.uuid != null && message.uuid!!.isNotEmpty()) {
                if (message.isBlocked) {
                    binding.layoutOne.visibility = View.VISIBLE
                    binding.relativeOne.visibility = View.GONE
                    binding.relativeThree.visibility = View.GONE
                    binding.layoutFour.visibility = View.GONE
                    binding.txtUnblock.visibility = View.VISIBLE
                    binding.textSeventeen.visibility = View.GONE
                    binding.relativeTwo.setBackgroundColor(ContextCompat.getColor(activity, AppResources.Colors.white))
                    // The hidden-post text is set first. Then " " plus the unblock label is
                    // appended in the primary colour and bold. The bold span ends at style.length
                    // + 1 to cover the leading space; for a 10-character label it spans 11
                    // characters, the whole appended part.
                    val mutedText = SpannableString(activity.getString(AppResources.Strings.post_hidden_msg))
                    mutedText.setSpan(ForegroundColorSpan(Color.parseColor("#49454F")), 0, mutedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.txtUnblock.text = mutedText

                    val style = activity.getString(AppResources.Strings.unblock_them)
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val span =
                        SpannableString(" " + activity.getString(AppResources.Strings.unblock_them))
                    val primaryColor = ContextCompat.getColor(activity, AppResources.Colors.colorPrimary)
                    span.setSpan(ForegroundColorSpan(primaryColor), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(boldSpan, 0, style.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    binding.txtUnblock.append(span)

                    // Tapping the hidden-post text opens the block sheet with false.
                    binding.txtUnblock.setOnClickListener {
                        adapter.showMessageSheet(message, false)
                    }
                } else {
                    // Pinned is checked before bookmarked, so a message that is both shows
                    // "Pinned". The compound drawable is cleared because a recycled view may still
                    // carry the bookmark icon.
                    if (message.pinned != null) {
                        binding.textSeventeen.visibility = View.VISIBLE
                        binding.textSeventeen.text = "Pinned"
                        binding.relativeTwo.setBackgroundColor(ContextCompat.getColor(activity, AppResources.Colors.pinned_yellow_bg))
                        binding.textSeventeen.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    } else if (message.isBookmarked != null) {
                        if (message.isBookmarked == true) {
                            binding.textSeventeen.visibility = View.VISIBLE
                            binding.textSeventeen.text = "Bookmarked"
                            binding.relativeTwo.setBackgroundColor(ContextCompat.getColor(activity, AppResources.Colors.pinned_yellow_bg))
                            binding.textSeventeen.setCompoundDrawablesRelativeWithIntrinsicBounds(AppResources.Drawables.bookmark__favorite, 0, 0, 0)
                        } else {
                            binding.textSeventeen.visibility = View.GONE
                            binding.relativeTwo.setBackgroundColor(ContextCompat.getColor(activity, AppResources.Colors.white))
                        }
                    } else {
                        binding.relativeTwo.setBackgroundColor(ContextCompat.getColor(activity, AppResources.Colors.white))
                        binding.textSeventeen.visibility = View.GONE
                    }
                    binding.layoutOne.visibility = View.VISIBLE
                    binding.relativeOne.visibility = View.GONE
                    binding.relativeThree.visibility = View.VISIBLE

                    // Resolves the theme's selectableItemBackground, which un-highlighted rows use
                    // as their background.
                    val outValue = TypedValue()
                    activity.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

                    // Fades the row from colorPrimary80 to transparent over 1500 ms through the
                    // view's backgroundColor setter, leaving it transparent rather than on the
                    // ripple background. isHighlighted is not cleared here, so each rebind plays
                    // the fade again.
                    if (message.isHighlighted) {
                        val colorFrom = ContextCompat.getColor(activity, AppResources.Colors.colorPrimary80)
                        val colorTo = Color.TRANSPARENT
                        val backgroundColorAnimator = ObjectAnimator.ofObject(binding.relativeThree, "backgroundColor", ArgbEvaluator(), colorFrom, colorTo)
                        backgroundColorAnimator.duration = 1500
                        backgroundColorAnimator.start()
                    } else {
                        binding.relativeThree.setBackgroundResource(outValue.resourceId)
                    }

                    binding.layoutTwo.visibility = View.VISIBLE
                    binding.layoutFour.visibility = View.GONE
                    binding.txtUnblock.visibility = View.GONE

                    // Only non-empty text goes through renderMarkdown; empty or null text hides
                    // the text view.
                    if (message.text != null && message.text?.isNotEmpty() == true) {
                        adapter.renderMarkdown(activity, message, binding.txtMessage, binding.relativeThree)
                        binding.txtMessage.visibility = View.VISIBLE
                    } else {
                        binding.txtMessage.visibility = View.GONE
                    }

                    // A null member or accountType counts as 0, which gives the plain name without
                    // the rounded background.
                    val accountType = message.member?.accountType ?: 0
                    if (accountType == 1) {
                        // The surrounding spaces pad the name inside the rounded background shown
                        // when accountType == 1.
                        binding.textSixteen.text = " ${message.member?.let { getMemberDisplayName(it) }} "
                        binding.textSixteen.setBackgroundResource(AppResources.Drawables.shape_rounded_small)
                    } else {
                        binding.textSixteen.text = message.member?.let { getMemberDisplayName(it) }
                        binding.textSixteen.setBackgroundResource(0)
                    }

                    val path = message.member?.imageUrl

                    binding.imageFive.visibility = View.VISIBLE
                    binding.textFourteen.visibility = View.GONE

                    ImageUtil.loadImageWithPlaceholder(binding.imageFive, path, binding.textFourteen, getMemberDisplayName(message.member), message.member?.uuid)


                    // A null createdAt leaves the time label empty.
                    binding.textTwentyTwo.text = message.createdAt?.let { getRelativeTime(it) }

                    // For example, a replyCount of 3 shows formatReplyCount(3), but not while
                    // messageFragment.isReplying is true. A count of 0 or null hides the label.
                    if (message.replyCount != null && message.replyCount!! > 0) {
                        if (messageFragment.isReplying) {
                            binding.textEighteen.visibility = View.GONE
                        } else {
                            binding.textEighteen.visibility = View.VISIBLE
                            binding.textEighteen.text = message.replyCount?.let { formatReplyCount(it) }
                        }
                    } else {
                        binding.textEighteen.visibility = View.GONE
                    }

                    // Avatars show only when replyMembers is non-empty and replyCount is not 0. A null
                    // replyCount passes this check.
                    if (message.replyMembers != null && message.replyMembers!!.isNotEmpty() && message.replyCount != 0) {
                        binding.recyclerFour.visibility = View.VISIBLE
                        binding.recyclerFour.adapter = MemberMessageAdapter(activity, message.replyMembers!!, messageFragment)
                    } else {
                        binding.recyclerFour.visibility = View.GONE
                    }

                    // The reply label opens the thread for the holder's position at tap time,
                    // without the row-level checks in handleMessageClick.
                    binding.textEighteen.setOnClickListener {
                        adapter.openReplyThread(adapterPosition)
                    }

                    val metadata = message.metadata
                    val attachment = metadata?.assets

                    // With four or more images, the images go to the grid in recyclerTwo and the
                    // other files to recyclerOne. With fewer, every attachment, images included,
                    // goes to recyclerOne. For example, 4 images and 1 PDF splits 4 and 1, while 3
                    // images and 1 PDF puts all 4 in FilesAdapter.
                    if (attachment != null && attachment.isNotEmpty()) {
                        binding.recyclerOne.visibility = View.VISIBLE

                        // Kotlin's filter collects its result in an ArrayList, which lets this
                        // cast succeed.
                        val images = attachment.filter {
                            FileTypesUtils.isImage(it.mimeType)
                        } as ArrayList<Assets>

                        if (images.size >= 4) {
                            binding.imageOne.visibility = View.VISIBLE
                            binding.recyclerTwo.visibility = View.VISIBLE
                            binding.recyclerTwo.adapter = MessageAttachmentAdapter(activity, messageFragment, message, images)
                            val files = attachment.filter {
                                !FileTypesUtils.isImage(it.mimeType)
                            } as ArrayList<Assets>
                            binding.recyclerOne.adapter = FilesAdapter(activity, messageFragment, message, files)
                        } else {
                            binding.imageOne.visibility = View.GONE
                            binding.recyclerTwo.visibility = View.GONE
                            // This requires assets to be an ArrayList at runtime; the cast throws
                            // otherwise.
                            val files = attachment as ArrayList<Assets>
                            binding.recyclerOne.adapter = FilesAdapter(activity, messageFragment, message, files)
                        }
                    } else {
                        binding.recyclerOne.visibility = View.GONE
                        binding.imageOne.visibility = View.GONE
                        binding.recyclerTwo.visibility = View.GONE
                    }

                    // messageFragment draws the chips into flowReactions; rows with no reactions
                    // hide the flow.
                    if (message.reactions != null && message.reactions?.isNotEmpty() == true) {
                        binding.flowReactions.visibility = View.VISIBLE
                        messageFragment.showReactions(message, binding.flowReactions)
                    } else {
                        binding.flowReactions.visibility = View.GONE
                    }

                    // Only links[0] is used for the preview card; any other links are ignored.
                    val links = metadata?.links
                    if (links != null && links.isNotEmpty()) {
                        val firstLink = links[0]
                        // The preview card needs a link not marked hidden and both images and description non-empty.
                        if (firstLink.hidden == true || (firstLink.description.isNullOrEmpty()) || (firstLink.images.isNullOrEmpty())) {
                            // A no-op listener replaces one left by a previous row, so a recycled
                            // card does not open an old URL.
                            binding.cardC.visibility = View.GONE
                            binding.cardC.setOnClickListener {
                            }
                        } else {
                            binding.cardC.visibility = View.VISIBLE

                            if (firstLink.images?.isNotEmpty() == true) {
                                ImageUtil.loadImageWithPlaceholder(binding.imageThree, firstLink.images!![0])
                            } else {
                                binding.imageThree.setImageResource(AppResources.Drawables.default_avatar)
                            }

                            // A link with no icons shows default_avatar in imageFour.
                            if (firstLink.icons?.isNotEmpty() == true) {
                                ImageUtil.loadImageWithPlaceholder(binding.imageFour, firstLink.icons!![0])
                            } else {
                                binding.imageFour.setImageResource(AppResources.Drawables.default_avatar)
                            }

                            binding.textTen.text = firstLink.title
                            binding.textEleven.text = firstLink.description
                            binding.textNine.text = firstLink.url

                            // Tapping the card opens the link's URL; a null URL does nothing.
                            binding.cardC.setOnClickListener {
                                firstLink.url?.let {
                                    it1 -> openUrl(activity, it1)
                                }
                            }
                        }
                    } else {
                        binding.cardC.visibility = View.GONE
                        binding.cardC.setOnClickListener {
                        }
                    }

                    // The audio-request card shows only while isRequested is true, and tapping it
                    // asks messageFragment for recording permission for this message.
                    if (metadata?.audioRequest?.isRequested == true) {
                        binding.cardB.visibility = View.VISIBLE
                        binding.cardB.setOnClickListener {
                            messageFragment.requestRecordPermission(message)
                        }
                    } else {
                        binding.cardB.visibility = View.GONE
                    }

                    // Reply prompts are hidden when replies are disabled or the author's
                    // accountType is 1. Otherwise textNineteen shows when nobody has replied, and
                    // textTwenty and textTwentyOne show when replyMembers has entries.
                    if (!message.disableReplies &&
                        (message.member?.accountType ?: 0) != 1
                    ) {
                        if (message.replyMembers.isNullOrEmpty()) {
                            binding.textTwenty.visibility = View.GONE
                            binding.textTwentyOne.visibility = View.GONE
                            binding.textNineteen.visibility = View.VISIBLE
                        } else {
                            binding.textTwenty.visibility = View.VISIBLE
                            binding.textTwentyOne.visibility = View.VISIBLE
                            binding.textNineteen.visibility = View.GONE
                        }
                    } else {
                        binding.textNineteen.visibility = View.GONE
                        binding.textTwenty.visibility = View.GONE
                        binding.textTwentyOne.visibility = View.GONE
                    }

                    // The mentions and bookmarks tabs add a header with the channel title and the
                    // entity name; the mentions tab also names the author.
                    if (listType == SearchTab.MENTIONS
                    || listType == SearchTab.BOOKMARKS) {
                        binding.layoutSix.visibility = View.VISIBLE

                        if (listType == SearchTab.MENTIONS) {
                            val name = message.member?.let { getMemberDisplayName(it) }
                            binding.textOne.text = "$name mentioned you in"
                            // INVISIBLE keeps the indicator's space, so rows stay aligned whether
                            // or not isUnread is true.
                            binding.viewUnread.visibility = if (message.isUnread ?: false) View.VISIBLE else View.INVISIBLE
                        } else {
                            binding.textOne.visibility = View.GONE
                            binding.viewUnread.visibility = View.GONE
                        }

                        binding.textSix.text = message.channel?.channelTitle
                        binding.textThirteen.text = message.entity?.name
                    }
                }
            } else {
                // A row with no uuid is a date header and shows only the formatted createdAt.
                binding.layoutOne.visibility = View.GONE
                binding.relativeOne.visibility = View.VISIBLE
                binding.textSeven.text = message.createdAt?.let { getFormattedDateHeader(it) }
            }

            // Highlight message when performing search
            if (searchQuery == message.uuid) {
                binding.layoutFive.visibility = View.VISIBLE
            } else {
                binding.layoutFive.visibility = View.GONE
            }

            // This runs after the branches above and the search highlight. It overrides their
            // visibility and text for isNotificationPrompt rows.
            if (message.isNotificationPrompt) {
                // Shows the prompt card with the app image, the "Only visible to you" note and an
                // enable button. The button is hidden once message.notificationsEnabled is true.
                binding.layoutOne.visibility = View.VISIBLE
                binding.relativeOne.visibility = View.GONE
                binding.layoutFive.visibility = View.GONE
                binding.relativeThree.setBackgroundResource(0)
                binding.imageFive.setImageResource(AppResources.Drawables.howler_og)
                binding.layoutTwo.visibility = View.GONE
                binding.txtUnblock.visibility = View.VISIBLE
                binding.layoutFour.visibility = View.VISIBLE

                binding.button.visibility = View.VISIBLE

                if (message.notificationsEnabled) {
                    binding.textFive.text = "You’ve enabled notifications ✅"
                    binding.button.visibility = View.GONE
                } else {
                    binding.textFive.text = "Enable notifications to never miss a reply\n on your message"
                    binding.button.visibility = View.VISIBLE
                }

                binding.cardD.visibility = View.GONE
                binding.cardE.visibility = View.GONE

                binding.cardF.visibility = View.GONE

                binding.txtUnblock.text = "Only visible to you"

                binding.txtUnblock.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawables.ic_block_eye, 0, 0, 0)
                binding.txtUnblock.setTextColor(ContextCompat.getColor(activity, AppResources.Colors.slate_02))
                binding.txtUnblock.tintCompoundDrawables(AppResources.Colors.slate_02)
                binding.button.setOnClickListener {
                    // Asks for POST_NOTIFICATIONS through the runtime-permission library.
                    // Accepting or declining changes only these views, not the message model.
                    activity.askPermission("android.permission.POST_NOTIFICATIONS") { result ->
                        if (result.isAccepted) {
                            binding.textFive.text = "You’ve enabled notifications ✅"
                            binding.button.visibility = View.GONE
                        }
                    }.onDeclined { result ->
                        binding.textFive.text = "Enable notifications to never miss a reply\n on your message"
                        binding.button.visibility = View.VISIBLE
                        // When result.denied is non-empty, a toast is shown and notification settings
                        // are opened.
                        if (!result.denied.isNullOrEmpty()) {
                            activity.showLongToast("Kindly provide notifications permission")
                            openNotificationSettings(activity)
                        }
                    }
                }
            }

            // This compares member?.role against the exact string "admin".
            if (message.member?.role == "admin") {
                binding.imageTwo.visibility = View.VISIBLE
            } else {
                binding.imageTwo.visibility = View.GONE
            }
        }
    }

    class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Runs after each accepted row tap. A null uuid skips both the listener call and the tracker
     * call.
     */
    private fun onMessageOpened(message: MessageModel) {
        if (listener != null) {
            if (message.uuid != null) {
                listener.onMessageViewed(message.uuid!!)
            }
        }

        /**
         * The tracker is called only in the mentions tab, and only when uuid is non-null.
         */
        if (listType == SearchTab.MENTIONS) {
            if (message.uuid != null) {
                CommunityEventTracker.trackMessageDelete(message.uuid!!)
            }
        }
    }

    /**
     * For example, listType MENTIONS gives "mentions" and SEARCH gives "search". BOOKMARKS and
     * null both give "channel".
     */
    private fun trackSource(model: MessageModel) {
        val source = when (listType) {
            SearchTab.MENTIONS -> "mentions"
            SearchTab.SEARCH -> "search"
            else -> "channel"

        }
        CommunityEventTracker.trackMessageReaction(model.uuid, source)
    }

    /**
     * Channel lists and bookmarks always start the reply view. Search and mentions pass true and
     * open it only for top-level messages, then mark them read through markAsRead.
     */
    fun openReplyThread(position: Int) {
        if (listType == SearchTab.SEARCH || listType == SearchTab.MENTIONS)  {
            // In search and mentions, the thread opens only when parentUuid is null or empty. A
            // request is then sent when isUnread is true.
            if (messageList[position].parentUuid.isNullOrEmpty()) {
                messageFragment.startReply(messageList[position], "reply_list", true)
                val isUnread = messageList[position].isUnread ?: false
                if (isUnread) {
                    markAsRead(position)
                }
            }
        } else {
            messageFragment.startReply(messageList[position], "reply_list")
        }
    }

    /**
     * Stores the query, and rebinds a row only when position is above 0. The default of -1 just
     * stores the query.
     */
    fun updateSearchQuery(query: String? = "", position: Int = -1) {
        this.searchQuery = query
        if (position > 0) {
            notifyItemChanged(position)
        }
    }

    /**
     * An empty PinnedMessageModel is enough, because bind only checks that pinned is non-null. The
     * view model's pinned count is adjusted before the row rebinds.
     */
    fun onPinMessage(position: Int, pinMessageModel: PinMessageModel) {
        val model = PinnedMessageModel()

        messageList[position].pinned = model
        messageFragment.viewModel.adjustPinnedCount()

        notifyItemChanged(position)
    }

    /**
     * Clearing pinned makes bind fall back to the bookmark label or a plain background.
     */
    fun onUnpinMessage(position: Int, unPinMessageModel: UnPinMessageModel) {
        messageList[position].pinned = null
        messageFragment.viewModel.adjustPinnedCount(false)
        notifyItemChanged(position)
    }

    /**
     * bind reads the flag; while it stays true, every rebind replays the fade animation.
     */
    fun setMessageHighlighted(
        position: Int,
        highlighted: Boolean,
    ) {
        messageList[position].isHighlighted = highlighted
        notifyItemChanged(position)
    }

    /**
     * Builds a new Markwon instance on each call, which happens once per bind of a row with text.
     * Its link resolver opens each Markdown link with ACTION_VIEW. After rendering, mentions are
     * turned into spans.
     */
    fun renderMarkdown(activity: AppCompatActivity, model: MessageModel?, textView: AppCompatTextView, layout: RelativeLayout? = null) {
        val markwon = Markwon.builder(activity)
            .usePlugin(CorePlugin.create())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    builder.linkResolver { view, link ->
                        try {
                            // If no installed app handles the link, startActivity throws
                            // ActivityNotFoundException; it is caught and printed.
                            val intent = Intent(Intent.ACTION_VIEW, link.toUri())
                            view.context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
            .build()

        // A null result from parseEmoji skips rendering and leaves the text view as it was.
        val content = parseEmoji(model?.text)
        if (content != null) {
            // autoLinkMask 0 turns off the TextView's own linkify, so links come only from Markwon
            // and the mention spans.
            textView.autoLinkMask = 0
            textView.isFocusable = true
            textView.isClickable = true
            textView.isLongClickable = true
            // setMarkdown must run first, because linkifyMentions reads the rendered text back
            // from the view.
            markwon.setMarkdown(textView, content)

            if (model != null) {
                linkifyMentions(activity, model, textView)
            }
        }
    }

    /**
     * One instance per mention label. Its colours come from the member the label resolves to, and
     * a tap opens that member's profile. adapter comes from messageFragment.messageAdapter; when
     * it is null, taps neither set the guard flag nor open a profile.
     */
    class MentionSpan(
        var activity: AppCompatActivity,
        var adapter: MessageAdapter?,
        var message: MessageModel,
        var mentionText: String?
    ) : ClickableSpan() {

        /**
         * The guard flag is held for 100 ms so that the TextView's own click listener, firing for
         * the same tap, returns early in handleMessageClick.
         */
        override fun onClick(widget: View) {
            Log.d("TAG", "onClickView: span")
            adapter?.spanClickActive = true
            openMentionProfile(message , mentionText)

            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.spanClickActive = false
            }, 100)
        }

        /**
         * Trims mentionText and stores the trimmed value back, then picks one of three colour
         * pairs: instructor, the current device's user, or everyone else.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false // Remove underline

            mentionText = mentionText?.trim()
            val authorDetails = findMentionedMember(message , mentionText)
            // accountType == 1 is checked before the device-id match, so a member matching both gets the
            // instructor colours.
            if (authorDetails != null && authorDetails.accountType == 1) {
                ds.color = ContextCompat.getColor(activity, AppResources.Colors.instructor_text)
                ds.bgColor = ContextCompat.getColor(activity, AppResources.Colors.instructor_bg)
                return
            } else if (authorDetails?.id == Community.deviceId) {
                ds.color = ContextCompat.getColor(activity, AppResources.Colors.user_text)
                ds.bgColor = ContextCompat.getColor(activity, AppResources.Colors.colorSandstone01)
            } else {
                ds.color = ContextCompat.getColor(activity, AppResources.Colors.colorPrimary40)
                ds.bgColor = ContextCompat.getColor(activity, AppResources.Colors.colorPrimary95)
            }
        }

        private fun findMentionedMember(message: MessageModel, text: String?): Member? {
            // With no mentions map (an @channel or @here message) no member matches.
            val authorMentions = message.mentions ?: return null

            for ((_, author) in authorMentions) {
                if (author.lastName.isNullOrEmpty()) {
                    // Matching strips every "@", turns "&nbsp;" into a space and compares against
                    // firstName alone. The full-name check below still runs for the same author.
                    val authorName = text?.trim()?.replace("@","")?.replace("&nbsp;", " ")
                    if (authorName == author.firstName) {
                        return author
                    }
                }
                val authorName = text?.trim()?.replace("@","")?.replace("&nbsp;", " ")
                // Otherwise the label must equal firstName, a space, then lastName, exactly and
                // case-sensitively.
                if (authorName == "${author.firstName} ${author.lastName}") {
                    return author
                }
            }
            return null
        }

        private fun openMentionProfile(message: MessageModel, text: String?) {
            val authorDetails = findMentionedMember(message, text)
            adapter?.showMemberProfile(activity, authorDetails)
        }
    }


    /**
     * Avatar taps and mention taps both end here. The dialog receives the member, the fragment's
     * channelModel and the member's uuid.
     */
    private fun showMemberProfile(activity: AppCompatActivity, member: Member?) {
        // Profiles open only when Community.isNonStudent() is true and a member was found.
        if (member != null && Community.isNonStudent()) {

            val memberViewBottomSheetDialog = MemberDialogFragment.newInstance(member, messageFragment.channelModel, member.uuid)
            memberViewBottomSheetDialog?.show(activity.supportFragmentManager, "tag_sheet_transaction_fragment")
        }
    }


    private fun linkifyMentions(activity: AppCompatActivity, model: MessageModel, textView: AppCompatTextView) {
        var mentionFragment = messageFragment.mentionsFragment

        // Span work is skipped unless mentions has entries or the mentions fragment reports a special
        // mention. When mentionsFragment is null, only mentions decides.
        if (model.mentions.isNullOrEmpty() && (mentionFragment == null || (!mentionFragment.isSpecialMention(model.text)))) {
            return
        }

        // textView.text is Markwon's output; copying it into a builder keeps the Markdown spans
        // while tokens are replaced.
        val text = textView.text ?: return
        val finalText = SpannableStringBuilder(text)

        // Only lowercase hex digits and hyphens match inside <@...>; ids in any other form stay as
        // raw text.
        val regex = """<@([a-f0-9\-]+)>""" // Matches mentions like <@uuid>
        val pattern = Pattern.compile(regex)
        // Matched in the rendered text as it was; offset maps its positions into finalText.
        val matcher = pattern.matcher(text)
        // Positions come from the unchanged text, and offset maps them into finalText. For
        // example, an 8-character token "<@ab-12>" replaced by the 4-character "@A B" sets offset
        // to -4, so a later match at 20 is edited at 16.
        var offset = 0

        // Replace mentions with user names
        while (matcher.find()) {
            val fullMatch = matcher.group(0) ?: continue
            val userId = matcher.group(1) ?: continue
            // mentions can be null here when the special-mention check alone let the text through;
            // every token then keeps its raw id.
            val user = model.mentions?.get(userId)
            val mentionName = if (user != null) {
                if (user.lastName.isNullOrEmpty()) user.firstName
                else "${user.firstName} ${user.lastName}"
            } else {
                // When mentions has no entry for the id, the label is "@" followed by the raw id. That
                // span still gets the mention colours and a tap handler.
                userId
            }
            val mentionLabel = "@$mentionName"
            val startIndex = matcher.start() + offset
            val endIndex = matcher.end() + offset

            // Replace the matched text with readable name
            finalText.replace(startIndex, endIndex, mentionLabel)

            // Apply mention span
            val span = MentionSpan(activity, messageFragment.messageAdapter, model, mentionLabel)
            // Both spans cover exactly the new label, using its length rather than the length of
            // the token it replaced.
            finalText.setSpan(span, startIndex, startIndex + mentionLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Apply color span
            val colorSpan = ForegroundColorSpan(Color.parseColor("#2979FF"))
            finalText.setSpan(colorSpan, startIndex, startIndex + mentionLabel.length, Spanned.SPAN_PRIORITY or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Adjust offset to keep next matches aligned
            offset += mentionLabel.length - fullMatch.length
        }

        // Now apply styling for @channel and @here
        val specialMentions = listOf("@channel", "@here")
        // The search is case-sensitive, runs over the text after replacement, and restarts one
        // character past each hit. For example, two "@here" in the text get two pairs of spans,
        // and "@channels" also matches its first eight characters.
        for (mention in specialMentions) {
            var index = finalText.indexOf(mention, 0, ignoreCase = false)
            while (index != -1) {
                val endIndex = index + mention.length

                // A tap on these spans looks for a mentioned member literally named "channel" or
                // "here", so it usually opens no profile.
                finalText.setSpan(MentionSpan(activity, messageFragment.messageAdapter, model, mention), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val colorSpan = ForegroundColorSpan(Color.parseColor("#2979FF"))
                finalText.setSpan(colorSpan, index, endIndex, Spanned.SPAN_PRIORITY or Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                index = finalText.indexOf(mention, index + 1)
            }
        }

        // Set updated spannable text
        textView.text = finalText

        // Enable clickable links
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}
