/*
 * Shows each poll as a list row with its creator, question and one inflated row per option, styled
 * from the current design tokens. Diffing is handed to PollsListDiffCallback, and binding goes
 * through PollViewHolder. The holder reads the meeting client's own participant id to decide
 * whether the option boxes take new votes or only show the vote already cast. Votes go straight to
 * the client's polls API from checkbox listeners set up during bind.
 */
package com.mireto.realtimekit.ui.screens.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.polls.Poll
import com.mireto.realtimekit.polls.PollOption
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkCheckBox

internal class PollsListAdapter : ListAdapter<Poll, PollsListAdapter.PollViewHolder>(PollsListDiffCallback()) {

    /**
     * Lazy, so UiKitManager is first asked for the meeting when a row is bound rather than when
     * the adapter is built; every holder then shares this one client.
     */
    private val client by lazy { createClient() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                UiResources.LayoutRes.list_item_poll,
                parent,
                false,
            )
        return PollViewHolder(view)
    }

    override fun onBindViewHolder(holder: PollViewHolder, position: Int) {
        val poll = getItem(position)
        holder.bind(poll)
    }

    private fun createClient(): RealtimeKitClient {
        return UiKitManager.getUiKit().meeting
    }

    /**
     * Inner, so each holder can reach the adapter's shared client.
     */
    inner class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val creatorTextView: TextView = itemView.findViewById(UiResources.IdRes.poll_text_view_creator)
        private val questionTextView: TextView = itemView.findViewById(UiResources.IdRes.poll_text_view_question)
        private val optionsContainer: LinearLayout = itemView.findViewById(UiResources.IdRes.poll_options_container)
        private val pollContainer: LinearLayout = itemView.findViewById(UiResources.IdRes.llPollContainer)

        fun bind(poll: Poll) {
            val tokens = DesignTokensStore.tokens
            creatorTextView.text = "Poll by ${poll.createdBy}"
            questionTextView.text = poll.question
            questionTextView.setTextColor(tokens.colors.text.primary.value)

            ViewStyles.applyRoundedBackground(
                pollContainer,
                tokens.radius,
                tokens.colors.background.surface,
            )

            // Holders are recycled, so option rows from the previously bound poll must be removed
            // first, or the options of several polls would pile up in one row.
            if (optionsContainer.childCount != 0) optionsContainer.removeAllViews()

            // Holds the local participant's id, which is matched against each vote's createdBy
            // below.
            val isSelfInAnyOption = client.self.id
            // Index of the first option holding a vote by self, or -1 when self has not voted;
            // e.g. with options A, B, C and self's vote on B, this is 1.
            val isSelfInAnyOptionIdx = poll.options.indexOfFirst { option ->
                option.votes.any { it.createdBy == isSelfInAnyOption }
            }

            // True only while self has no vote in this poll: the boxes then take votes, otherwise
            // they only show the vote already cast.
            val isShowCheckbox = isSelfInAnyOptionIdx == -1

            for ((idx, option) in poll.options.withIndex()) {
                // Inflated without attaching, so the addView call at the end of the loop decides
                // when the row joins the container.
                val pollOptionView = LayoutInflater.from(itemView.context)
                    .inflate(
                        UiResources.LayoutRes.list_item_poll_option,
                        optionsContainer,
                        false,
                    )
                ViewStyles.applyRoundedBackground(
                    pollOptionView,
                    tokens.radius,
                    tokens.colors.background.outline,
                )
                val optionCheckbox: RtkCheckBox = pollOptionView.findViewById(UiResources.IdRes.poll_option_checkbox)

                val optionTextView: TextView = pollOptionView.findViewById(UiResources.IdRes.poll_option_text_view)
                optionTextView.text = option.text

                val optionVoteCountTextView: TextView = pollOptionView.findViewById(
                    UiResources.IdRes.poll_option_text_view_vote_count,
                )
                if (isShowCheckbox) {
                    // A vote is sent only when a box becomes checked, and unchecking sends
                    // nothing. A failed vote is printed and its box is unchecked again.
                    optionCheckbox.setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            try {
                                client.polls.vote(poll.id, option)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                optionCheckbox.isChecked = false
                            }
                        }
                    }
                } else {
                    // Continuing the example, only B at index 1 is shown checked, and every box is
                    // made unclickable so the cast vote cannot be changed here.
                    if (idx == isSelfInAnyOptionIdx) {
                        optionCheckbox.isChecked = true
                    }
                    optionCheckbox.isClickable = false
                }
                // Anonymous polls hide counts until self has voted; other polls show them, e.g.
                // "(3)".
                if (poll.anonymous && isShowCheckbox) {
                    optionVoteCountTextView.text = ""
                } else {
                    optionVoteCountTextView.text = "(${option.count})"
                }
                // Disabled if user doesn't have permission to vote
                optionCheckbox.isEnabled = client.self.permissions.polls.canVote
                optionsContainer.addView(pollOptionView)
            }
        }
    }
}
