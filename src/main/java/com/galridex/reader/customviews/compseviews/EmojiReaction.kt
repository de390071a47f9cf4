/*
 * Immutable value pairing an id, an emoji string and a float startX.
 */
package com.galridex.reader.customviews.compseviews

data class EmojiReaction(
    val id: Int,
    val emoji: String,
    val startX: Float
)
