/*
 * Immutable preview record in which only imageUrl may be null.
 */
package com.galridex.reader.customviews.compseviews

data class LinkPreviewData(
    val url: String,
    val title: String,
    val description: String,
    val imageUrl: String?
)
