/*
 * Feeds AnswerAttemptStat rows to a RecyclerView through ListAdapter, which diffs each submitted
 * list with AnswerAttemptStatDiffCallback off the main thread and then dispatches the updates.
 * onCreateViewHolder builds holders only through the holder's create factory, and onBindViewHolder
 * passes data into the data-binding layout, whose expressions do the actual rendering.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.AnswerAttemptStatCardBinding
import com.galridex.reader.models.AnswerAttemptStat
import com.galridex.reader.viewmodels.LLHLSWebinarViewModel

/**
 * Lists answer stats. Each row's binding gets the item, its adapter position and the shared
 * LLHLSWebinarViewModel.
 */
class AnswerAttemptStatAdapter(private val viewModel: LLHLSWebinarViewModel) :
    ListAdapter<AnswerAttemptStat, AnswerAttemptStatAdapter.AnswerAttemptStatViewHolder>(
        AnswerAttemptStatDiffCallback()
    ) {

    override fun onBindViewHolder(holder: AnswerAttemptStatViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, viewModel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnswerAttemptStatViewHolder {
        return AnswerAttemptStatViewHolder.create(parent)
    }

    /**
     * The private constructor means holders can only be built through create, which always
     * inflates AnswerAttemptStatCardBinding.
     */
    class AnswerAttemptStatViewHolder private constructor(private val binding: AnswerAttemptStatCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AnswerAttemptStat, position: Int, viewModel: LLHLSWebinarViewModel) {
            binding.item = item
            binding.viewModel = viewModel
            binding.position = position
            // Applies the new values right away instead of on the next frame, so a recycled row
            // never shows the previous item's values while it is being measured.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): AnswerAttemptStatViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView adds the view itself; parent is
                // still passed so the root gets the right layout params.
                val binding = AnswerAttemptStatCardBinding.inflate(inflater, parent, false)
                return AnswerAttemptStatViewHolder(binding)
            }
        }
    }
}
