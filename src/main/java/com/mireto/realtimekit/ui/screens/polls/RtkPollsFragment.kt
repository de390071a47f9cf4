/*
 * Lists the meeting's polls in a bottom sheet: a title, an empty-state message and a RecyclerView
 * backed by PollsListAdapter. refresh reads the client's poll list, shows or hides the empty
 * message and submits a copy of the list to the adapter. It runs once in onViewCreated and again
 * on every poll creation, update or load while the listener is registered.
 */
package com.mireto.realtimekit.ui.screens.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.polls.Poll
import com.mireto.realtimekit.polls.PollsEventListener
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager

/**
 * The polls screen (from the meeting's more sheet): every poll of the meeting with its options and
 * votes; the local participant votes by checking an option. Follows poll events while open.
 */
class RtkPollsFragment : BottomSheetDialogFragment() {

    private val meeting: RealtimeKitClient by lazy { UiKitManager.getRealtimeKitClient() }
    /**
     * Created with the fragment rather than with the view, so the same adapter is reattached if
     * the view is rebuilt.
     */
    private val adapter = PollsListAdapter()
    /**
     * Set in onCreateView; refresh needs it, which is why refresh only runs from onViewCreated
     * onward.
     */
    private lateinit var emptyView: TextView

    private val pollsListener = object : PollsEventListener {
        override fun onPollCreated(poll: Poll) = refresh()
        override fun onPollUpdated(poll: Poll) = refresh()
        override fun onPollsLoaded(pollItems: List<Poll>) = refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val colors = DesignTokensStore.tokens.colors
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(colors.background.base)
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply {
            text = TITLE
            textSize = 18f
            setTextColor(colors.text.onBackground.primary)
        })
        emptyView = TextView(context).apply {
            text = EMPTY
            setTextColor(colors.text.onBackground.secondary)
        }
        root.addView(emptyView)
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RtkPollsFragment.adapter
            // Spaces poll items by half the padding, which is 8dp.
            addItemDecoration(SpacingItemDecoration(pad / 2))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // Registered after the first refresh and removed in onDestroyView, so callbacks never
        // touch emptyView before it exists.
        meeting.addPollsListener(pollsListener)
    }

    override fun onDestroyView() {
        meeting.removePollsListener(pollsListener)
        super.onDestroyView()
    }

    private fun refresh() {
        val polls = meeting.polls.polls
        // Both the message and the list stay in the layout; only the message's visibility changes,
        // and the list stays attached even when empty.
        emptyView.visibility = if (polls.isEmpty()) View.VISIBLE else View.GONE
        // A new list instance, so the adapter diffs it against the one it shows.
        adapter.submitList(ArrayList(polls))
    }

    companion object {
        const val TITLE = "Polls"
        const val EMPTY = "No polls yet"
    }
}
