package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.adapters.ChatMessageAdapter
import com.galridex.reader.entities.ChatMessage

/**
 * The live chat beside an HLS session ("ITEM_ID", "ITEM_TITLE", the learner's "FNAME" and
 * "CHAT_TOKEN"): the session's messages, newest last, and the learner's own messages as they
 * are sent. A learner without a chat token cannot write: the host is told the chat is blocked.
 */
class ChatFragment : Fragment() {

    /** The host's side of the chat. */
    interface ChatListener {
        fun setChatBlocked(isBlocked: Boolean)
    }

    private var chatListener: ChatListener? = null
    private var adapter: ChatMessageAdapter? = null
    private var recyclerView: RecyclerView? = null

    fun setChatListener(listener: ChatListener) {
        chatListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        val chatAdapter = ChatMessageAdapter(requireContext(), ArrayList())
        list.adapter = chatAdapter
        adapter = chatAdapter
        recyclerView = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatListener?.setChatBlocked(arguments?.getString("CHAT_TOKEN").isNullOrEmpty())
    }

    /** Adds the learner's message to the chat under their first name. */
    fun sendMessage(message: String) {
        val chatAdapter = adapter ?: return
        val chatMessage = ChatMessage()
        chatMessage.uname = arguments?.getString("FNAME")
        chatMessage.txt = message
        chatMessage.uid = ApplicationLevel.getInstance().userId
        chatAdapter.addMessage(chatMessage)
        recyclerView?.scrollToPosition(chatAdapter.itemCount - 1)
    }
}
