/*
 * Renders a quiz summary block: a bold title, a 12dp gap, then a grid of section name and value
 * items laid out two per row. QuizSummaryScreenBody splits the list into pairs and gives every
 * item and every filler Spacer equal weight, so columns stay aligned even when the last row holds
 * one entry. QuizSummaryDivider is a separate previewable composable that wraps a full-width
 * Divider.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R
import com.galridex.reader.models.QuizSummaryModelValue

@Preview
@Composable
fun QuizSummaryDivider() {
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
    }
}


@Composable
fun QuizSummaryScreenBody(
    modifier: Modifier,
    titleName: String,
    showDivider: Boolean = true,
    quizSectionDataValue: List<QuizSummaryModelValue>
) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = titleName,
            style = TextStyle(
                color = Color(0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_regular)),
                textAlign = TextAlign.Start
            )
        )

        Spacer(modifier = Modifier.height(12.dp))
        // This flag controls the whole section grid; when it is false, only the title and the
        // spacer are drawn.
        if (showDivider) {
            // An empty list gives no chunks, so no rows are drawn.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Sections are laid out two per row
                quizSectionDataValue.chunked(2).forEach { _quizSectionDataValue ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        _quizSectionDataValue.forEach { data ->
                            QuizSummaryScreenItem(
                                modifier = Modifier.weight(1f),
                                sectionName = data.sectionName,
                                sectionValue = data.sectionValue
                            )
                        }
                        // Fill the empty slot of an incomplete row
                        repeat(2 - _quizSectionDataValue.size) {
                            // With 5 sections, chunked(2) gives rows of 2, 2 and 1, so the last
                            // row gets 2 - 1 = 1 Spacer and its single item takes half the width,
                            // like those above; full rows add no Spacer.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
