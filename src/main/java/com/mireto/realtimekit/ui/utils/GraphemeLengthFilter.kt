/*
 * Caps input at max user-perceived characters, counting ICU character boundaries rather than
 * UTF-16 units. filter counts the graphemes that stay outside the replaced range, then accepts the
 * insertion, rejects it, or cuts it down with substringByGraphemes. The helpers walk a
 * BreakIterator boundary by boundary and throw IllegalArgumentException on bad ranges.
 */
package com.mireto.realtimekit.ui.utils

import android.icu.text.BreakIterator
import android.text.InputFilter
import android.text.Spanned
import com.mireto.realtimekit.utils.TextUtils2.countGraphemes

class GraphemeLengthFilter(max: Int) : InputFilter.LengthFilter(max) {
  override fun filter(
    source: CharSequence?,
    start: Int,
    end: Int,
    destVal: Spanned?,
    destStart: Int,
    destEnd: Int,
  ): CharSequence? {
    if (source == null || destVal == null) {
      return null
    } else {
      val srcText = source.toString()
      val destText = destVal.toString()

      // Example: with max 5, a field holding "abc" and "defg" typed at the end, 3 graphemes stay,
      // so availableLength is 2; 2 is less than 4, so only "de" is inserted.
      val availableLength = max - destText.countGraphemesOutside(destStart, destEnd)

      if (availableLength <= 0) {
        return ""
      } else if (availableLength >= srcText.countGraphemes(start, end)) {
        return null
      } else {
        return try {
          // Converts the char offset start into a grapheme index, then keeps availableLength
          // graphemes from there; any exception rejects the whole insertion.
          srcText.countGraphemes(0, start).let { srcText.substringByGraphemes(it, it + availableLength) }
        } catch (e: Exception) {
          ""
        }
      }
    }
  }

  companion object {
    fun String.countGraphemes(start: Int, end: Int): Int {
      if (start < 0 || end > length || start > end) {
        throw IllegalArgumentException("Invalid start or end indices. start $start , end $end, length $length")
      }

      if (start == end) {
        return 0
      }

      val iterator = BreakIterator.getCharacterInstance()
      this.also { iterator.setText(it) }

      var count = 0
      var index = iterator.first()

      // Skips boundaries before start; if start lies inside a cluster, counting begins at the next
      // boundary.
      while (index != BreakIterator.DONE && index < start) {
        index = iterator.next()
      }

      while (index != BreakIterator.DONE && index < end) {
        count++
        index = iterator.next()
      }

      return count
    }

    fun String.countGraphemesOutside(start: Int, end: Int): Int {
      if (start < 0 || end > length || start > end) {
        throw IllegalArgumentException("Invalid start or end indices. start $start , end $end, length $length")
      }

      if (length == 0) {
        return 0
      }

      if (start == end) {
        return countGraphemes()
      }

      val iterator = BreakIterator.getCharacterInstance()
      iterator.setText(this)

      var count = 0
      var index = iterator.first()

      // Counts the clusters that begin before start.
      while (index != BreakIterator.DONE && index < start) {
        count++
        index = iterator.next()
      }

      while (index != BreakIterator.DONE && index < end) {
        index = iterator.next()
      }

      // After the skip, index is the first boundary at or past end, so each further boundary
      // closes one remaining cluster; for "abcd" with range 1..2 this adds c and d to a, giving 3.
      while (iterator.next() != BreakIterator.DONE) {
        count++
      }

      return count
    }

    fun String.substringByGraphemes(start: Int, end: Int): String {
      if (start < 0 || end < start) {
        throw IllegalArgumentException("Invalid start or end indices")
      }

      val iterator = BreakIterator.getCharacterInstance()
      iterator.setText(this)

      var startIndex = -1
      var endIndex = -1
      var currentGrapheme = 0
      var index = iterator.first()

      while (index != BreakIterator.DONE) {
        if (currentGrapheme == start) {
          startIndex = index
        }
        if (currentGrapheme == end) {
          endIndex = index
          break
        }
        index = iterator.next()
        currentGrapheme++
      }

      // Throws if start was never reached or end does not match the boundary count reached.
      if (startIndex == -1 || end != currentGrapheme) {
        throw IllegalArgumentException("Start or end index is out of bounds")
      }

      return substring(startIndex, if (endIndex == -1) length else endIndex)
    }
  }
}
