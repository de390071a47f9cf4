/*
 * Shows AnswerAttemptStat rows backed by LiveClassViewModel2 and inflated from
 * AnswerAttemptStatItemBinding. Submitted lists are diffed with
 * AnswerAttemptStatContentDiffCallback. Each bind gives the row's binding the item, its adapter
 * position and the adapter's shared view model, and the layout expressions render from these.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.AnswerAttemptStatItemBinding
import com.galridex.reader.models.AnswerAttemptStat
import com.galridex.reader.viewmodels.LiveClassViewModel2

class AnswerAttemptStatListAdapter(private val viewModel: LiveClassViewModel2) :
    ListAdapter<AnswerAttemptStat, AnswerAttemptStatListAdapter.AnswerAttemptStatListViewHolder>(
        AnswerAttemptStatContentDiffCallback()
    ) {

    override fun onBindViewHolder(holder: AnswerAttemptStatListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, viewModel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnswerAttemptStatListViewHolder {
        return AnswerAttemptStatListViewHolder.create(parent)
    }

    /**
     * Its constructor is private, so create is the only way to build a holder with a correctly
     * inflated binding.
     */
    class AnswerAttemptStatListViewHolder private constructor(private val binding: AnswerAttemptStatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AnswerAttemptStat, position: Int, viewModel: LiveClassViewModel2) {
            binding.item = item
            binding.viewModel = viewModel
            binding.position = position
            // Flushes the bindings at once, so a reused row shows this item before it is measured.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): AnswerAttemptStatListViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Not attached here, because RecyclerView attaches the row itself; parent only
                // supplies the layout params.
                val binding = AnswerAttemptStatItemBinding.inflate(inflater, parent, false)
                return AnswerAttemptStatListViewHolder(binding)
            }
        }
    }
}
