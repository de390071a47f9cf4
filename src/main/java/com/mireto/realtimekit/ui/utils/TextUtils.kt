/*
 * String and input helpers: ellipsizing, ASCII letter checks, and adding a grapheme length limit
 * to a text field.
 */
package com.mireto.realtimekit.ui.utils

import com.google.android.material.textfield.TextInputEditText

object TextUtils {

  fun String.truncate(max: Int): String {
    if (this.length > max)
      // The ellipsis is added after max chars, so the result is max + 3 long.
      return "${this.substring(0, max)}..."
    return this
  }

  fun isAsciiLetter(code: Char) =
    when (code) {
      in 'a'..'z' -> true
      in 'A'..'Z' -> true
      else -> false
    }

  fun TextInputEditText.addMaxLengthFilter(maxLength: Int) {
    val filters = this.filters.toMutableList().apply {
      add(GraphemeLengthFilter(maxLength))
    }.toTypedArray()
    this.filters = filters
  }
}
