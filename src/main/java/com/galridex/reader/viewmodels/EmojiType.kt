package com.galridex.reader.viewmodels

/**
 * Pairs an emoji with its label; equal when both fields match.
 */
data class EmojiType(val emoji: String, val label: String)
