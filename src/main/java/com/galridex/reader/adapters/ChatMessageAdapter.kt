/*
 * Shows chat messages in a RecyclerView, binding each row's sender name, text, an admin badge and
 * a circular avatar loaded with Glide. The mutable `messages` list is the only data that
 * getItemCount and onBindViewHolder read. addMessage and submitList change that list first, then
 * tell RecyclerView about it. They do this either by notifying directly or by handing the list to
 * an AsyncListDiffer, which diffs it against the list it last received and sends the changes back
 * to this adapter.
 */
package com.galridex.reader.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.galridex.learn.reader.R
import com.galridex.reader.entities.ChatMessage
import com.galridex.reader.utility.ApiUrlProvider

class ChatMessageAdapter(val context: Context, mMessages: ArrayList<ChatMessage>) :
    RecyclerView.Adapter<ChatMessageAdapter.ChatMessageViewHolder?>() {
    /**
     * Every count and bind reads this field rather than the differ's list, so each change must
     * land here before any notify or submit.
     */
    var messages: ArrayList<ChatMessage> = mMessages
    private val glideManager: RequestManager? = Glide.with(context)
    val diffCallback: DiffUtil.ItemCallback<ChatMessage> =
        ChatMessageDiffCallback()

    /**
     * On submitList this diffs the new list against the last one it was given, using diffCallback
     * off the main thread, then posts insert, remove and change events to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * position must lie in 0 until messages.size, or removeAt throws IndexOutOfBoundsException
     * before any notify happens.
     */
    fun removeMessageAt(position: Int) {
        messages.removeAt(position)
        notifyItemRemoved(position)
    }

    fun addMessage(message: ChatMessage) {
        // A non-empty list grows in place and only the new last index is notified, so going from 3
        // to 4 messages notifies index 3.
        if (messages.isNotEmpty()) {
            messages.add(message)
            notifyItemInserted(messages.size - 1)
        } else {
            // An empty list is replaced by a fresh one-item list, and the differ works out the
            // insertion against its previous submission.
            val messages = ArrayList<ChatMessage>()
            messages.add(message)
            this.messages = messages
            differ.submitList(this.messages) // add messages
        }
    }

    /**
     * Appends newMessages to the current ones rather than replacing them.
     */
    fun submitList(newMessages: List<ChatMessage>) {
        // A new list is built because AsyncListDiffer ignores a submit of the same list instance
        // it already holds.
        val currentMessages = ArrayList<ChatMessage>()
        currentMessages.addAll(messages)
        currentMessages.addAll(newMessages)
        messages = currentMessages
        differ.submitList(messages) // add messages
    }

    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        val message = messages[position]
        holder.userNameView.text = message.uname
        holder.messageView.text = message.txt
        // Both branches set the drawables because holders are recycled, and a reused row would
        // otherwise keep an earlier admin's badge.
        if (message.isIsadmin) {
            holder.userNameView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_verified_account,
                0
            )
        } else {
            holder.userNameView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
        // For uid 42 the URL is the BASE_URL value followed by "profile/42/thumb". The placeholder
        // shows while loading, and the cross-fade then replaces it.
        glideManager?.load(
            ApiUrlProvider.getServiceUrl("BASE_URL") +
                    "profile/" + (messages.get(position)).uid + "/thumb"
        )
            ?.apply(RequestOptions.circleCropTransform())
            ?.placeholder(R.drawable.avatar)
            ?.transition(DrawableTransitionOptions.withCrossFade())
            ?.into(holder.avatarView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_chat_message_list_item, parent, false)
        return ChatMessageViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The three views are looked up once per holder, so binds never call findViewById.
     */
    class ChatMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var userNameView: TextView
        var messageView: TextView
        var avatarView: ImageView

        init {
            userNameView = itemView.findViewById(R.id.user_name_textView)
            messageView = itemView.findViewById(R.id.chat_message_message)
            avatarView = itemView.findViewById(R.id.item_profile_pic)
        }
    }
}
