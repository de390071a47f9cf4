/*
 * Provides a quiz drawer and its close icon as composable lambdas filled with fixed sample data.
 * `DrawerContent` builds two lists and hands both to `QuizDrawerScreen` with empty callbacks: a
 * summary of how many questions sit in each status, and a numbered list giving each question's
 * status. Neither list is derived from the other, so editing one leaves the other unchanged.
 * Neither list is remembered, so both are rebuilt each time `DrawerContent` recomposes.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.galridex.learn.reader.R

object QuizDrawerComposables {
    /**
     * Callers receive these lambdas, not the private composables. Invoking one composes the drawer
     * or icon at the call site.
     */
    val drawerContentComposable: @Composable () -> Unit = { DrawerContent() }
    val closeIconComposable: @Composable () -> Unit = { CloseIconContent() }
    
    @Composable
    private fun CloseIconContent() {
        // `Image` is used here, not `Icon`, so no content-colour tint is applied and the drawable
        // keeps its own colours. The `ic_cross_member` resource must exist in `R.drawable`, or the
        // build fails.
        Image(
            painter = painterResource(id = R.drawable.ic_cross_member),
            contentDescription = "Cross page"
        )
    }

    @Composable
    private fun DrawerContent() {
        // Holds one summary entry for each of five statuses, each claiming 2 questions, for a
        // total of 10. The list order here is the order handed to `QuizDrawerScreen`.
        val statusValues = listOf<QuestionsStatusValue>(
            QuestionsStatusValue(
                numberOfQuestions = 2,
                state = QuestionStatus.ANSWERED_QUESTION
            ),
            QuestionsStatusValue(
                numberOfQuestions = 2,
                state = QuestionStatus.NOT_ANSWERED_QUESTION
            ),
            QuestionsStatusValue(
                numberOfQuestions = 2,
                state = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionsStatusValue(
                numberOfQuestions = 2,
                state = QuestionStatus.MARKED_FOR_REVIEW_QUESTION
            ),
            QuestionsStatusValue(
                numberOfQuestions = 2,
                state = QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION
            )
        )
        // Numbers run from 1 to 25, each used once. Traced by status: 2 marked for review (1, 8),
        // 2 answered and marked (2, 6), 1 answered (3), 3 not answered (4, 5, 7) and 17 not
        // visited (9 to 25). These tallies do not match the summary counts of 2 above, because the
        // two lists are typed separately.
        val questionStatuses = listOf(
            QuestionStatus2(
                1,
                status = QuestionStatus.MARKED_FOR_REVIEW_QUESTION
            ),
            QuestionStatus2(
                2,
                status = QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION
            ),
            QuestionStatus2(
                3,
                status = QuestionStatus.ANSWERED_QUESTION
            ),
            QuestionStatus2(
                4,
                status = QuestionStatus.NOT_ANSWERED_QUESTION
            ),
            QuestionStatus2(
                5,
                status = QuestionStatus.NOT_ANSWERED_QUESTION
            ),
            QuestionStatus2(
                6,
                status = QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION
            ),
            QuestionStatus2(
                7,
                status = QuestionStatus.NOT_ANSWERED_QUESTION
            ),
            QuestionStatus2(
                8,
                status = QuestionStatus.MARKED_FOR_REVIEW_QUESTION
            ),
            QuestionStatus2(
                9,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                10,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                11,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                12,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                13,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                14,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                15,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                16,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                17,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                18,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                19,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                20,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                21,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                22,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                23,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                24,
                status = QuestionStatus.NOT_VISITED_QUESTION
            ),
            QuestionStatus2(
                25,
                status = QuestionStatus.NOT_VISITED_QUESTION
            )
        )
        // The plain `Modifier` companion adds no size, padding or other layout constraint from
        // this side. Click, close and submit events reach only the empty lambdas given here.
        QuizDrawerScreen(
            modifier = Modifier,
            questionsStatusValueItems = statusValues,
            questionNumberingStatusValueItems = questionStatuses,
            onQuestionClick = {},
            onCloseIconPress = {},
            onSubmitButtonClick = {}
        )
    }
}
