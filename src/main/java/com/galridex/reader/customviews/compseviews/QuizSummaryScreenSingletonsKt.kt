/*
 * Holds two reusable composable lambdas. One draws a thin full-width divider for lazy list items.
 * The other renders QuizSummaryScreen with fixed sample data. Because they are vals in an object,
 * each lambda is created once and shared by every caller instead of being rebuilt on each
 * recomposition. The private composables they wrap can be reached only through these two vals.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galridex.reader.models.QuizSummaryModel
import com.galridex.reader.models.QuizSummaryModelValue

object QuizSummaryScreenSingletonsKt {
    /**
     * Typed as a LazyItemScope extension, so it fits a lazy list's item content slot directly.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        DividerItem()
    }

    val preview: @Composable () -> Unit = {
        QuizSummaryPreview()
    }

    @Composable
    private fun LazyItemScope.DividerItem() {
        // The LazyItemScope receiver is unused here. fillMaxWidth and a 1dp height set the line's
        // size, and the background supplies its colour.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0XFFF1EFFF))
        )
    }

    @Composable
    private fun QuizSummaryPreview() {
        // The sample data has three identical attempted sections with seven label/value rows each,
        // then one unattempted section with an empty row list, so both kinds appear. Both
        // callbacks do nothing.
        QuizSummaryScreen(
            modifier = Modifier, quizSummaryData = listOf(
                QuizSummaryModel(
                    listOfSections = listOf(
                        QuizSummaryModelValue("Section name", "DLR"),
                        QuizSummaryModelValue("No. of Questions", "12"),
                        QuizSummaryModelValue("Answered", "4"),
                        QuizSummaryModelValue("Not answered", "1"),
                        QuizSummaryModelValue("Marked for review", "0"),
                        QuizSummaryModelValue("Answered & Marked for review (will be evaluated)", "2"),
                        QuizSummaryModelValue("Not visited", "8")
                    ),
                    title = "DLR",
                    isAttempted = true
                ),
                QuizSummaryModel(
                    listOfSections = listOf(
                        QuizSummaryModelValue("Section name", "DLR"),
                        QuizSummaryModelValue("No. of Questions", "12"),
                        QuizSummaryModelValue("Answered", "4"),
                        QuizSummaryModelValue("Not answered", "1"),
                        QuizSummaryModelValue("Marked for review", "0"),
                        QuizSummaryModelValue("Answered & Marked for review (will be evaluated)", "2"),
                        QuizSummaryModelValue("Not visited", "8")
                    ),
                    title = "DLR",
                    isAttempted = true
                ),
                QuizSummaryModel(
                    listOfSections = listOf(
                        QuizSummaryModelValue("Section name", "DLR"),
                        QuizSummaryModelValue("No. of Questions", "12"),
                        QuizSummaryModelValue("Answered", "4"),
                        QuizSummaryModelValue("Not answered", "1"),
                        QuizSummaryModelValue("Marked for review", "0"),
                        QuizSummaryModelValue("Answered & Marked for review (will be evaluated)", "2"),
                        QuizSummaryModelValue("Not visited", "8")
                    ),
                    title = "DLR",
                    isAttempted = true
                ),
                QuizSummaryModel(
                    listOfSections = listOf(),
                    title = "HELLO",
                    isAttempted = false
                )
            ), onBackPress = {}, onSubmitQuiz = {}
        )
    }

}
