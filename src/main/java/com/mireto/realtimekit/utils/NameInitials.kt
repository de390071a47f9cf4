/*
 * Turns a name into uppercase initials, e.g. "ada lovelace" gives "AL", "max" gives "MA".
 */
package com.mireto.realtimekit.utils

object NameInitials {
    fun initialsOf(name: String): String {
        val trimmed = name.trim()
        if (trimmed.isBlank()) return "NN"
        // A one-letter name yields only that letter.
        if (trimmed.length < 2) return trimmed.first().uppercase()
        val split = trimmed.split(" ")
        return if (split.size >= 2) {
            "${split.first().first()}${split.last().first()}".uppercase()
        } else {
            split.first().substring(0, 2).uppercase()
        }
    }
}
