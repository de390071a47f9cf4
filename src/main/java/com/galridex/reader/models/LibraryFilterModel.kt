package com.galridex.reader.models

/** The library's filters: one vertical filter per category level. */
data class LibraryFilterModel(
    var verticalFilters: ArrayList<VerticalFilter>? = null
)
