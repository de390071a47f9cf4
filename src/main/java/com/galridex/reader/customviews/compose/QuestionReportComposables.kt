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
     * LazyItemScope receiver means this is meant to be emitted as an item inside a lazy list.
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
            // The dp arguments total 660.dp (80 + 4×100 + 2×90), which can be wider than a phone
            // screen.
            QuestionText("Question", 80.dp)
            QuestionText("Difficulty", 100.dp)
            QuestionText("Attempt %", 100.dp)
            QuestionText("Correct %", 100.dp)
            QuestionText("Your Time", 100.dp)
            QuestionText("Avg Time", 90.dp)
            QuestionText("Result", 90.dp)
        }
    }
}
