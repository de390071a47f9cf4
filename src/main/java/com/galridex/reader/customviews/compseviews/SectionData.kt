/*
 * Describes one section by id and display name, and whether it is currently selected.
 */
package com.galridex.reader.customviews.compseviews

data class SectionData(val sectionId: Int, val sectionName: String, val isSelected: Boolean)
