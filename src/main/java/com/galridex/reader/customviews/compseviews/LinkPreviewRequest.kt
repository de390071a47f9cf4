/*
 * Carries a list of URLs to be sent together as one link-preview request.
 */
package com.galridex.reader.customviews.compseviews

data class LinkPreviewRequest(
    val urls: List<String>
)
