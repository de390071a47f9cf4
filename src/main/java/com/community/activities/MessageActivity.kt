package com.community.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.MessageActivityBinding
import com.community.fragments.MessageFragment
import com.community.utils.setupStatusBar
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.MessageModel

/**
 * The channel chat screen: hosts MessageFragment for the channel in the "CHANNEL" extra (with
 * "COURSE_DETAIL" and "NOTIFICATION_EXTRAS" passed on to it).
 */
class MessageActivity : AppCompatActivity() {

    lateinit var binding: MessageActivityBinding
    private var chat: MessageFragment? = null
    /** The open channel's chat: the one of the "CHANNEL" extra, else the one the community page shows. */
    val messageFragment: MessageFragment?
        get() = chat ?: (supportFragmentManager.findFragmentById(binding.frameOne.id) as? CommunityFragment)?.messageFragment
    private var channel: ChannelModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, AppResources.Layout2.activity_message)
        setupStatusBar(binding.root, false)
        showChannel(intent.getParcelableExtra("CHANNEL"))
        binding.titleView.setOnClickListener {
            startActivity(android.content.Intent(this, ChannelDetailsActivity::class.java).putExtra("CHANNEL", channel))
        }
        // The search header's back arrow leaves search as a tapped result does, and closes the pane: the channel shows.
        binding.searchHeader.onBackClickListener = {
            binding.searchHeader.visibility = View.GONE
            toggleKeyboard(false)
            messageFragment?.cancelReply()
        }
        val existing = supportFragmentManager.findFragmentById(binding.frameOne.id)
        // With no channel (the Community tab, a push naming its channel by id), the community opens: its entity and channels.
        if (existing == null && channel == null) {
            supportFragmentManager.beginTransaction().replace(binding.frameOne.id, CommunityFragment.newInstance(intent.extras)).commitNow()
            return
        }
        chat = existing as? MessageFragment ?: MessageFragment.newInstance(intent.extras).also {
            supportFragmentManager.beginTransaction().replace(binding.frameOne.id, it).commitNow()
        }
    }

    /** The open channel: its title heads the screen and a tap on it opens its details. */
    fun showChannel(channel: ChannelModel?) {
        this.channel = channel
        binding.titleView.text = channel?.let { "#${it.channelTitle ?: it.name ?: ""}" } ?: ""
    }

    fun toggleKeyboard(show: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val target = binding.searchHeader.searchEditText
        if (show) {
            target.requestFocus()
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(target.windowToken, 0)
        }
    }

    fun showProgress(show: Boolean) {
        binding.shimmerLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** A search result was tapped: the thread of that message opens in the chat. */
    fun onSearchMessageSelected(message: MessageModel) {
        binding.searchHeader.visibility = View.GONE
        toggleKeyboard(false)
        messageFragment?.startReply(message, "search", false)
    }

    /** The unread state of a mention changed: the channel's unread count follows it. */
    fun updateUnreadCount(message: MessageModel, result: MarkUnread) {
        val channel = channel ?: return
        result.unreadCount?.let { channel.unreadCount = it }
        message.isUnread = result.isUnread
        com.community.utils.Community.messageListener?.onUnReadChanged()
    }
}
