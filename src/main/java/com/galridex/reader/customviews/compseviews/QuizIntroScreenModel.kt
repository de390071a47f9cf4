/*
 * Bundles an Int named imageUrl with a QuizIntroScreenItem list.
 */
package com.galridex.reader.customviews.compseviews

data class QuizIntroScreenModel(
    val imageUrl: Int,
    val items: List<QuizIntroScreenItem>
)
