package com.galridex.reader.adapters

import com.galridex.reader.utility.ReaderListItem

/** Told when a row of a reader list (DataItemAdapter) is tapped, with the row's position. */
fun interface ReaderListItemClickListener {
    fun onItemClick(item: ReaderListItem, position: Int)
}
