/*
 * Maps section layout strings to layout kinds; fromValue returns null for an unknown or null
 * string, while containsValue counts null as contained.
 */
package com.galridex.reader.home.anyfeed

enum class CardSectionType(val value: String) {
    HERO("hero"),
    HORIZONTAL_LIST("horizontal_list"),
    VERTICAL_LIST("vertical_list"),
    GRID("grid"),

    VERTICAL_LIST_GRID("vertical_list_grid");

    companion object {
        fun fromValue(value: String?): CardSectionType? {
            return CardSectionType.entries.find { it.value == value }
        }

        fun containsValue(value: String?): Boolean {
            return CardSectionType.entries.any { value == null || it.value == value }
        }
    }

}
