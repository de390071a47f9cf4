/*
 * Matches PollAnswerOption rows by their option for both identity and contents, so an item that
 * keeps its option is never rebound, whatever else in it changes.
 */
package com.galridex.reader.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galridex.reader.models.PollAnswerOption

class PollAnswerOptionDiffCallback: DiffUtil.ItemCallback<PollAnswerOption>() {
    override fun areContentsTheSame(oldItem: PollAnswerOption, newItem: PollAnswerOption): Boolean {
        return oldItem.option == newItem.option
    }

    override fun areItemsTheSame(oldItem: PollAnswerOption, newItem: PollAnswerOption): Boolean {
        return oldItem.option == newItem.option
    }
}
