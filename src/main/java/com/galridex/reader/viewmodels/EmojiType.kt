package com.galridex.reader.viewmodels

/**
 * Pairs an emoji with its label; equal when both fields match.
 */
data class EmojiType(val emoji: String, val label: String) {
    companion object {
        /** The reactions the chat's emoji picker offers, with the labels their counters are kept under. */
        fun all(): List<EmojiType> = listOf(
            EmojiType("👍", "thumbs_up"),
            EmojiType("💯", "hundred"),
            EmojiType("🎉", "party"),
            EmojiType("👏", "clap"),
            EmojiType("❤️", "heart")
        )
    }
}
