package com.galridex.reader.utility

/** One row of a quiz's item list (a section or question of the reader's list screens). */
data class ReaderListItem(
    var id: String = "",
    var title: String = "",
    var subtitle: String? = null,
    var isSelected: Boolean = false
)
