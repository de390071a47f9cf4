/*
 * Uses equals for both identity and contents, so DiffUtil treats any changed ReaderListItem as
 * removed and reinserted rather than updated in place.
 */
package com.galridex.reader.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galridex.reader.utility.ReaderListItem

class ReaderListItemDiffCallback : DiffUtil.ItemCallback<ReaderListItem>() {
    override fun areContentsTheSame(oldItem: ReaderListItem, newItem: ReaderListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ReaderListItem, newItem: ReaderListItem): Boolean {
        return oldItem == newItem
    }

}
