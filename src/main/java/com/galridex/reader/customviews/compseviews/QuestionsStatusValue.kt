/*
 * Pairs a question count with a QuestionStatus in one immutable data record.
 */
package com.galridex.reader.customviews.compseviews

data class QuestionsStatusValue(val numberOfQuestions: Int, val state: QuestionStatus)
