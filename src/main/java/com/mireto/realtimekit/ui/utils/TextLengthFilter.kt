/*
 * Limits input to max units as counted by TextUtils2.countGraphemes, checking the text the edit
 * would produce. When that text is too long, the room left outside the replaced range decides the
 * result: the incoming text is truncated to fit, or rejected if no room is left. Null accepts the
 * edit unchanged.
 */
package com.mireto.realtimekit.ui.utils

import android.text.InputFilter
import android.text.Spanned
import com.mireto.realtimekit.utils.TextUtils2.countGraphemes
import com.mireto.realtimekit.utils.TextUtils2.truncateGraphemes

class TextLengthFilter(max: Int) : InputFilter.LengthFilter(max) {
  override fun filter(
    rawSource: CharSequence?,
    start: Int,
    end: Int,
    dest: Spanned?,
    dstart: Int,
    dend: Int,
  ): CharSequence? {
    val before = dest?.toString() ?: ""
    val textToCheck =
      before.substring(0, dstart) +
        (
          rawSource?.subSequence(
            start,
            end,
          )?.toString() ?: ""
          ) +
        before.substring(dend)

    val currentTextLength = measureLength(textToCheck)
    if (currentTextLength > max) {
      val remainingLength = max - measureLength(before.substring(0, dstart) + before.substring(dend))
      if (remainingLength <= 0) return ""
      return rawSource?.toString()?.truncateGraphemes(remainingLength) ?: ""
    }

    return null
  }

  companion object {
    fun measureLength(text: String): Int {
      return text.countGraphemes()
    }
  }
}
