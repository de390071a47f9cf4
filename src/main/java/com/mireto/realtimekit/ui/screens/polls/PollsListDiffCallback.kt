/*
 * Tells the ListAdapter how to diff poll lists. Rows match by poll id, and a matched row is
 * rebound only when its question, or any option's text, count or vote list, differs.
 */
package com.mireto.realtimekit.ui.screens.polls

import androidx.recyclerview.widget.DiffUtil

import com.mireto.realtimekit.polls.Poll

internal class PollsListDiffCallback : DiffUtil.ItemCallback<Poll>() {
    override fun areItemsTheSame(oldItem: Poll, newItem: Poll): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Poll, newItem: Poll): Boolean {
        if (oldItem.question != newItem.question) return false
        if (oldItem.options.size != newItem.options.size) return false

        // Options and votes are compared position by position, so the same contents in a new order
        // count as a change; votes are compared with their own equals.
        for ((index, option) in oldItem.options.withIndex()) {
            val newOption = newItem.options[index]
            if (option.text != newOption.text) return false
            if (option.count != newOption.count) return false
            if (option.votes.size != newOption.votes.size) return false

            for ((voteIndex, vote) in option.votes.withIndex()) {
                if (vote != newOption.votes[voteIndex]) return false
            }
        }

        return true
    }
}
