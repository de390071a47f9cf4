/*
 * Immutable holder of page metadata in which every field is nullable, so any of them may be
 * absent.
 */
package com.galridex.reader.customviews.compseviews

data class LinkMetaType(
    val title: String?,
    val description: String?,
    val ogUrl: String?,
    val ogTitle: String?,
    val ogDesc: String?,
    val ogImage: String?,
    val ogImageAlt: String?,
    val domain: String?
)
