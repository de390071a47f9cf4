/*
 * Shows poll answer options through data binding, with rows matched across list submissions by
 * PollAnswerOptionDiffCallbackById. Each row's binding receives its option, its position and a
 * PollOptionClickDispatcher. The layout uses these to report which answer was tapped.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.PollAnswerOptionItemBinding
import com.galridex.reader.models.PollAnswerOption

/**
 * The caller supplies a single dispatcher, and every row shares it.
 */
class PollAnswerAdapter(
    private val clickListener: PollOptionClickDispatcher
) : ListAdapter<PollAnswerOption, PollAnswerAdapter.PollAnswerViewHolder>(
    PollAnswerOptionDiffCallbackById()
) {
    override fun onBindViewHolder(holder: PollAnswerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PollAnswerViewHolder {
        return PollAnswerViewHolder.create(parent)
    }

    class PollAnswerViewHolder private constructor(private val binding: PollAnswerOptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The position is kept as it was at bind time. A row that moves without being rebound
         * keeps its old value.
         */
        fun bind(
            item: PollAnswerOption,
            clickListener: PollOptionClickDispatcher,
            position: Int
        ) {
            binding.item = item
            binding.position = position
            binding.clickListener = clickListener
            // Forces the bound values into the views immediately, so a recycled row never briefly
            // shows the previous option.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): PollAnswerViewHolder {
                val binding = PollAnswerOptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return PollAnswerViewHolder(binding)
            }
        }
    }
}
