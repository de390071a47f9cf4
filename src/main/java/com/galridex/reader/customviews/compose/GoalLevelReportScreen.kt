/*
 * Shows a topic-by-topic report for one quiz attempt: a header with a filter dropdown, a pager
 * that steps through topic names, and a bar chart for the current topic. GoalLevelReportScreen
 * collects the view model's report flow, keeps only the goal-level reports for the selected
 * attempt, and pages through their goal names with a remembered index. The selected filter
 * decides, through marksForTopic, whether marks or question counts are charted, and it also picks
 * the legend labels, so values, labels and colors share one four-slot order. GoalLevelChart scales
 * bars against a y-axis maximum rounded up to a multiple of 5 and draws gridlines, bars and a
 * two-column legend on Canvases.
 */
package com.galridex.reader.customviews.compose

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galridex.learn.reader.R
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.AssessmentReportResponse
import com.galridex.reader.models.GoalLevelReport
import com.galridex.reader.viewmodels.QuizReportViewModel

@Composable
fun GoalLevelReportScreen(viewModel: QuizReportViewModel, selectedAttemptId: String) {
    // Starts at "Score wise". The same literal is compared in the labels choice and in
    // marksForTopic, so changing an option's text means changing every comparison too.
    val selectedFilter = remember { mutableStateOf("Score wise") }
    // Keyed on selectedAttemptId, so choosing another attempt throws the old index away and starts
    // again at the first topic, rather than carrying over an index that may not fit the new
    // attempt's topic list.
    val pageIndex = remember(selectedAttemptId) { mutableStateOf(0) }

    val quizReportResponse by viewModel.assessmentReportFlow.collectAsState()
    // Recomputed on every recomposition from the latest value of the flow, so new report data
    // shows at once while the page index is kept.
    val goalLevelReportForAttemptId = goalReportsForAttempt(quizReportResponse, selectedAttemptId)
    val goalNames = goalNamesOf(goalLevelReportForAttemptId)

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Topic wise report",
                style = TextStyle(
                    color = Color(0xFF49464A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            FilterDropdown(
                options = listOf("Score wise", "Question wise"),
                selectedOption = selectedFilter.readSelectedFilter(),
                onOptionSelected = { selectedFilter.onFilterSelected(it) }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { pageIndex.goToPreviousPage() }) {
                PreviousButton(pageIndex)
            }
            // getOrElse gives an empty title when the index is out of range, for example when the
            // attempt has no topics and the index is 0.
            Text(
                text = goalNames.getOrElse(pageIndex.getPageIndex()) { "" },
                modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            // The current goalNames is passed in so the upper bound always matches the list being
            // shown.
            IconButton(onClick = { pageIndex.goToNextPage(goalNames) }) {
                NextButton(goalNames, pageIndex)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBorder(1.dp, Color(0xFFF5EFF3))
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 16.dp)
        ) {
            // Slot order is score or total, then correct, incorrect and skipped, which lines up
            // with the four colors and labels. When no report matches the title, marksForTopic
            // returns four zeros.
            GoalLevelChart(
                values = marksForTopic(goalLevelReportForAttemptId, goalNames.getOrElse(pageIndex.getPageIndex()) { "" }, selectedFilter.readSelectedFilter()),
                colors = listOf(getAccuracyColor(), getCorrectColor(), getIncorrectColor(), getSkippedColor()),
                labels = if (selectedFilter.readSelectedFilter() == "Score wise") {
                    listOf("Your score", "Positive marks", "Negative marks", "Unanswered marks")
                } else {
                    listOf("Total Question", "Correct answers", "Incorrect answers", "Unanswered questions")
                }
            )
        }
    }
}

@Composable
private fun NextButton(
    goalNames: List<String>,
    pageIndex: MutableState<Int>
) {
    // Greyed out when the index is on the last topic, the same bound goToNextPage checks. With 3
    // topics and index 2, 2 < 2 is false, so the icon is grey.
    Icon(
        painter = painterResource(id = R.drawable.ic_quiz_right_arrow),
        contentDescription = "Next",
        tint = if (pageIndex.getPageIndex() < goalNames.size - 1) Color(0xFF793AC9) else Color(
            0xFFDFDFDF
        )
    )
}

@Composable
private fun PreviousButton(pageIndex: MutableState<Int>) {
    Icon(
        painter = painterResource(id = R.drawable.ic_quiz_left_arrow),
        contentDescription = "Previous",
        tint = if (pageIndex.getPageIndex() > 0) Color(0xFF793AC9) else Color(
            0xFFDFDFDF
        )
    )
}

/**
 * Does nothing on the last page. With an empty list the bound is -1, so index 0 never moves.
 */
private fun MutableState<Int>.goToNextPage(goalNames: List<String>) {
    if (this.getPageIndex() < goalNames.size - 1) {
        this.setPageIndex(this.getPageIndex() + 1)
    }
}

/**
 * Does nothing at index 0, so the index never goes negative.
 */
private fun MutableState<Int>.goToPreviousPage() {
    if (this.getPageIndex() > 0) {
        this.setPageIndex(this.getPageIndex() - 1)
    }
}

private fun MutableState<String>.onFilterSelected(it: String) {
    this.setFilter(it)
}

/**
 * A missing practice report or a missing report list gives an empty list. Every report with a
 * matching attemptId is kept, in the order it arrives.
 */
fun goalReportsForAttempt(quizReportResponse: AssessmentReportResponse, selectedAttemptId: String): List<GoalLevelReport> {
    return quizReportResponse.practiceReport?.userGoalLevelReports?.filter { it.attemptId == selectedAttemptId } ?: listOf()
}

/**
 * Keeps report order and any repeated names, so page n shows the nth report's name.
 */
fun goalNamesOf(goalReports: List<GoalLevelReport>): List<String> {
    return goalReports.map {
        it.goalName
    }
}

fun marksForTopic(goalLevelReports: List<GoalLevelReport>, topic: String, selectedFilter: String): List<Float> {
    // find returns the first report with this name, so a repeated name always resolves to its
    // first report.
    val goalLevelReport = goalLevelReports.find { it.goalName == topic }

    return goalLevelReport?.let {
        // Any filter value other than "Score wise" selects question counts.
        if (selectedFilter == "Score wise") marksOf(it) else questionCountsOf(it)
    } ?: listOf(0F, 0F, 0F, 0F)
}

/**
 * A null report gives four zeros. Otherwise the order is marks obtained, correct marks, incorrect
 * marks and skipped marks.
 */
fun marksOf(goalLevelReport: GoalLevelReport?): List<Float> {
    return goalLevelReport?.let {
        listOf(
            it.marksObtained.toFloat(),
            it.correctQuestionsMarks.toFloat(),
            it.incorrectQuestionsMarks.toFloat(),
            it.skippedMarks.toFloat()
        )
    } ?: listOf(0F, 0F, 0F, 0F)
}

/**
 * Same slot order as marksOf, but with question counts: total, correct, incorrect, skipped.
 */
fun questionCountsOf(goalLevelReport: GoalLevelReport?): List<Float> {
    return goalLevelReport?.let {
        listOf(
            it.totalQuestions.toFloat(),
            it.correctQuestions.toFloat(),
            it.incorrectQuestions.toFloat(),
            it.skipped.toFloat()
        )
    } ?: listOf(0F, 0F, 0F, 0F)
}

private fun MutableState<String>.readSelectedFilter(): String = this.value
private fun MutableState<String>.setFilter(filter: String) {
    this.value = filter
}

private fun MutableState<Int>.getPageIndex(): Int = this.value
private fun MutableState<Int>.setPageIndex(index: Int) {
    this.value = index
}

@Composable
fun GoalLevelChart(
    values: List<Float>,
    colors: List<Color>,
    labels: List<String>,
) {
    // Stays at 10 when values is empty, because maxOrNull returns null.
    var yAxisMax = 10.0

    val maxValue = values.maxOrNull()

    maxValue?.let {
        // Adds 50% headroom above the tallest bar. A max of 7 gives 7 + 3.5 = 10.5, which rounds
        // up to 11.
        yAxisMax = Math.ceil(it.toDouble() + it / 2)
    }

    val yAxisIncrement = 5

    // Rounds up to a multiple of 5: 11 / 5 = 2.2, ceil gives 3, and 3 × 5 = 15. The default of 10
    // stays 10.
    yAxisMax = (yAxisMax / yAxisIncrement).let { kotlin.math.ceil(it) } * yAxisIncrement

    // The y axis is always split into yAxisIncrement steps
    val yAxisValues = yAxisIncrement
    // The gridline value step. With a max of 15 it is 3, so the labels read 0, 3, 6, 9, 12, 15.
    val yValueIncrement = yAxisMax / yAxisValues

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(horizontal = 16.dp)
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Drawn first inside the Box, so the gridlines sit behind the bars that come after
                // it.
                drawAxisLabels(yAxisValues, yValueIncrement, this)
            }

            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) { // Row for the colored bars
                // Each bar's height is value / yAxisMax × 150 dp, the same 150 dp as the Box, so
                // for example 7 out of 15 gives 70 dp. Bottom alignment makes every bar rise from
                // the zero line.
                values.forEachIndexed { index, value ->
                    Canvas(
                        modifier = Modifier
                            .height(((value / yAxisMax) * 150).dp)
                            .width(30.dp)
                    ) {
                        drawColorBar(colors, index, this)
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // chunked(2) puts two labels on each row. labelIndex turns the row and column back
            // into a flat index for the color lookup, so row 1, column 0 gives index 2.
            labels.chunked(2).forEachIndexed { rowIndex, rowLabels ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    rowLabels.forEachIndexed { columnIndex, label ->
                        val labelIndex = rowIndex * 2 + columnIndex

                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Canvas(
                                modifier = Modifier
                                    .size(10.dp)
                            ) {
                                drawColorCircle(colors, labelIndex, this)
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(text = label, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * colors must have an entry for every label index, or the list lookup throws.
 */
private fun drawColorCircle(colors: List<Color>, labelIndex: Int, drawScope: DrawScope) {
    drawScope.drawCircle(
        color = colors[labelIndex]
    )
}

/**
 * Fills the whole Canvas with the bar's color. The bar's height comes only from the Canvas
 * modifier in GoalLevelChart.
 */
private fun drawColorBar(
    colors: List<Color>,
    index: Int,
    drawScope: DrawScope,
) {
    drawScope.drawRect(
        color = colors[index],
    )
}

/**
 * Draws yAxisValues + 1 gridlines, including the zero line, spaced evenly and counted upward from
 * the bottom edge.
 */
private fun drawAxisLabels(yAxisValues: Int, yValueIncrement: Double, drawScope: DrawScope) {
    val yAxisLabelSpacing = drawScope.size.height / yAxisValues
    for (i in 0..yAxisValues) {
        val yPos = drawScope.size.height - i * yAxisLabelSpacing
        drawScope.drawLine(
            color = Color.Gray.copy(alpha = 0.3f),
            start = Offset(0f, yPos),
            end = Offset(drawScope.size.width, yPos),
            strokeWidth = with(drawScope) { 1.dp.toPx() }
        )
        // Each label is the step value times i, truncated to an Int. It is drawn with its baseline
        // on the gridline, so the text sits just above the line. textSize is in raw pixels and
        // does not scale with screen density.
        drawScope.drawContext.canvas.nativeCanvas.drawText(
            (i * yValueIncrement).toInt().toString(),
            0f,
            yPos,
            Paint().apply {
                textAlign = Paint.Align.LEFT
                textSize = 28f
                color = android.graphics.Color.GRAY
            }
        )
    }
}
