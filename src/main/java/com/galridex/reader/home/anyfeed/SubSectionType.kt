package com.galridex.reader.home.anyfeed

/**
 * Enum class representing the types of sub-sections of an anyfeed section.
 */
enum class SubSectionType(val value: String) {
    /**
     * The "continue_watching" sub-section type
     */
    CONTINUE_WATCHING("continue_watching"),

    WITH_TEXT("with_text"),

    WITHOUT_TEXT("without_text"),

    DETAIL_PAGE("detail_page"),

    NONE("none");

    companion object {
        /**
         * Returns null for a null value and for any value no entry has.
         */
        fun findByValue(value: String?): SubSectionType? =
            entries.find { it.value == value }

        // A null value matches any type.
        fun matchesAnyValue(value: String?): Boolean =
            entries.any { value == null || it.value == value }
    }
}
