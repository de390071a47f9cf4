/*
 * Pairs an Int id with a QuestionStatus; toString prints its field as "state".
 */
package com.galridex.reader.customviews.compseviews

data class QuestionStatus2(
    val id: Int,
    val status: QuestionStatus
) {
    override fun toString(): String = "QuestionStatus(id=$id, state=$status)"
}
