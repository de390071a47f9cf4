package com.galridex.reader.customviews.compseviews

/**
 * One entry of HorizontalInstructionsMenu: the id reported on tap, its label and its icon. The
 * menu's preview builds the same entries under the name MenuItem.
 */
data class InstructionsItem(val id: Int, val title: String, val titleIcon: Int)

typealias MenuItem = InstructionsItem
