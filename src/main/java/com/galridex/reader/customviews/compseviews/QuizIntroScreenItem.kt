/*
 * Holds a quiz intro title and its icon's drawable resource id.
 */
package com.galridex.reader.customviews.compseviews

data class QuizIntroScreenItem(val title: String, val iconDrawable: Int)
