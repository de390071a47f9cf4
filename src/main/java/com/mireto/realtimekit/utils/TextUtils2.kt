/*
 * Measures strings in graphemes with ICU's character BreakIterator, so an e followed by a
 * combining accent counts as one.
 */
package com.mireto.realtimekit.utils

import android.icu.text.BreakIterator

internal object TextUtils2 {
    fun String.countGraphemes(): Int {
        val instance = BreakIterator.getCharacterInstance()
        instance.setText(this)
        var count = 0
        while (instance.next() != BreakIterator.DONE) count += 1
        return count
    }

    /**
     * Keeps the offset of the last boundary within the limit; a limit of zero or less gives an
     * empty string, and a limit above the count gives the whole string.
     */
    fun String.truncateGraphemes(maxGraphemes: Int): String {
        if (maxGraphemes <= 0) return ""
        val instance = BreakIterator.getCharacterInstance()
        instance.setText(this)
        var count = 0
        var end = 0
        while (instance.next() != BreakIterator.DONE) {
            count += 1
            if (count <= maxGraphemes) {
                end = instance.current()
            } else {
                break
            }
        }
        return this.substring(0, end)
    }
}
