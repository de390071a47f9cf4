/*
 * Lists LanguageOptionModel choices through data binding, with LanguageOptionDiffCallback deciding
 * what changed between submitted lists. Each bound row gets its option, position, the shared
 * QuizViewModel and a LanguageClickListener. The layout can then call the listener's onItemClick
 * with the option and position, and can read the view model to show the row's state.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.LanguageOptionItemBinding
import com.galridex.reader.models.LanguageOptionModel
import com.galridex.reader.viewmodels.QuizViewModel

/**
 * Because the diff callback matches items only by equality, an option whose fields change is
 * treated as a removal plus an insertion rather than an in-place update.
 */
class LanguageOptionAdapter(private val clickListener: LanguageClickListener, private val viewModel: QuizViewModel) :
    ListAdapter<LanguageOptionModel, LanguageOptionAdapter.LanguageOptionViewHolder>(
        LanguageOptionDiffCallback()
    ) {
    override fun onBindViewHolder(holder: LanguageOptionAdapter.LanguageOptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, clickListener, viewModel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageOptionViewHolder {
        return LanguageOptionViewHolder.create(parent)
    }

    class LanguageOptionViewHolder private constructor(private val binding: LanguageOptionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings comes last so all four variables are applied together and at
         * once, not on the next frame.
         */
        fun bind(item: LanguageOptionModel, position: Int, clickListener: LanguageClickListener, viewModel: QuizViewModel) {
            binding.item = item
            binding.position  = position
            binding.viewModel = viewModel
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {
            /**
             * The private constructor means this is the only way to get a holder, so each one
             * wraps a freshly inflated binding that is not attached to the parent.
             */
            fun create(parent: ViewGroup): LanguageOptionViewHolder {
                val binding = LanguageOptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return LanguageOptionViewHolder(binding)
            }
        }
    }

}
