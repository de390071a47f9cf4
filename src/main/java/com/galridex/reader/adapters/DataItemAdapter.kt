/*
 * Shows ReaderListItem rows through data binding. When a new list is submitted, ListAdapter uses
 * ReaderListItemDiffCallback to decide which rows to rebind. Each row's binding gets its item, its
 * position, the shared QuizViewModel and the click listener, so the layout's expressions can read
 * state and forward clicks themselves.
 */
package com.galridex.reader.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.databinding.DataItemBinding
import com.galridex.reader.utility.ReaderListItem
import com.galridex.reader.viewmodels.QuizViewModel

class DataItemAdapter(private val clickListener: ReaderListItemClickListener, private val viewModel: QuizViewModel) :
    ListAdapter<ReaderListItem, DataItemAdapter.DataItemViewHolder>(ReaderListItemDiffCallback()) {
    override fun onBindViewHolder(holder: DataItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, clickListener, viewModel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataItemViewHolder {
        return DataItemViewHolder.create(parent)
    }

    /**
     * The private constructor forces holders to be made through create, which inflates the
     * matching binding.
     */
    class DataItemViewHolder private constructor(private val binding: DataItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ReaderListItem, position: Int, clickListener: ReaderListItemClickListener, viewModel: QuizViewModel) {
            binding.item = item
            // This is the position at bind time, and it is only refreshed when the row is bound
            // again.
            binding.position  = position
            binding.viewModel = viewModel
            binding.clickListener = clickListener
            // Applies the bound values right away, so the row shows the new item before
            // RecyclerView measures and draws it instead of on a later frame.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): DataItemViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to its parent
                // itself.
                val binding = DataItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return DataItemViewHolder(binding)
            }
        }
    }

}
