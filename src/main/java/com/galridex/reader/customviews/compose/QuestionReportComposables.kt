/*
 * Builds the header row for a question report list. It is exposed as a LazyItemScope lambda, so it
 * fits where a lazy list item's content is expected.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object QuestionReportComposables {

    /**
     * Holding the private composable in a value lets callers write item(content =
     * questionReportHeader) without reaching the function itself.
     */
    val questionReportHeader: @Composable (LazyItemScope.() -> Unit) = {
        questionReportHeaderContent()
    }

    @Composable
    private fun LazyItemScope.questionReportHeaderContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            // The same columns and widths as each question's row: 48 + 4 × 72 = 336dp.
            QuestionText("Question", 48.dp)
            // Keep these labels in the same order as the columns of each question's row, or
            // headers will sit over the wrong values.
            QuestionText("Result", 72.dp)
            QuestionText("Your Time", 72.dp)
            QuestionText("Attempt %", 72.dp)
            QuestionText("Correct %", 72.dp)
        }
    }
}
