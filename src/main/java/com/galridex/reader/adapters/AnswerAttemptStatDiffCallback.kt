/*
 * Lets DiffUtil match AnswerAttemptStat rows by option and decide whether a matched row must be
 * rebound using the model's equals.
 */
package com.galridex.reader.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galridex.reader.models.AnswerAttemptStat

class AnswerAttemptStatDiffCallback: DiffUtil.ItemCallback<AnswerAttemptStat>() {
    override fun areContentsTheSame(
        oldItem: AnswerAttemptStat,
        newItem: AnswerAttemptStat
    ): Boolean {
        // Called only for pairs that areItemsTheSame has already matched, and a false result
        // rebinds that row in place.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: AnswerAttemptStat,
        newItem: AnswerAttemptStat
    ): Boolean {
        return oldItem.option == newItem.option
    }
}
