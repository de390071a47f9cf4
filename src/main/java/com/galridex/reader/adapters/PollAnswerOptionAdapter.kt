/*
 * Lists PollAnswerOption rows, diffing submitted lists with PollAnswerOptionDiffCallbackById. Each
 * row's binding gets the option, its adapter position and the one PollOptionClickDispatcher passed
 * to the adapter, which gives the layout a way to report a tap on that option at that position.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.PollAnswerOptionItemBinding
import com.galridex.reader.models.PollAnswerOption

class PollAnswerOptionAdapter(private val clickListener: PollOptionClickDispatcher) :
    ListAdapter<PollAnswerOption, PollAnswerOptionAdapter.PollAnswerOptionViewHolder>(
        PollAnswerOptionDiffCallbackById()
    ) {

    override fun onBindViewHolder(holder: PollAnswerOptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PollAnswerOptionViewHolder {
        return PollAnswerOptionViewHolder.create(parent)
    }

    class PollAnswerOptionViewHolder private constructor(private val binding: PollAnswerOptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The same dispatcher instance is handed to every row, so every tap lands in the single
         * lambda the adapter was built with.
         */
        fun bind(item: PollAnswerOption, clickListener: PollOptionClickDispatcher, position: Int) {
            binding.option = item
            binding.position = position
            binding.clickListener = clickListener
            // Applies the pending values immediately, so a recycled row does not keep the old
            // option or position when it is redrawn.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): PollAnswerOptionViewHolder {
                // Inflated without attaching, because RecyclerView adds the view itself once the
                // holder is returned.
                val binding = PollAnswerOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PollAnswerOptionViewHolder(binding)
            }
        }
    }
}
