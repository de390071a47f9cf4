package com.galridex.reader.models

/** One library filter with its values. */
data class VerticalFilter(
    var title: String? = null,
    var key: String? = null,
    var values: ArrayList<String>? = null
)
