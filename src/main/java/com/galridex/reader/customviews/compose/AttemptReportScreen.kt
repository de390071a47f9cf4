/*
 * Renders one attempt from the report flow held by QuizReportViewModel: it finds the attempt by
 * id, then shows four text rows and three progress rows inside a bordered card. Each progress
 * value is the fraction, from 0 to 1, that one kind takes of all counted questions (correct,
 * incorrect and skipped).
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.viewmodels.QuizReportViewModel

/**
 * The overall result of one practice attempt (the attempt picked above the report): score, time,
 * percentage and accuracy, and the share of correct, incorrect and skipped questions. Nothing is
 * drawn when the report has no entry for that attempt.
 */
@Composable
fun AttemptReportScreen(viewModel: QuizReportViewModel, selectedAttemptId: String) {
    // collectAsState recomposes this screen on each new report, so the card follows the flow's
    // latest value.
    val report by viewModel.assessmentReportFlow.collectAsState()
    // Returns before drawing when practiceReport or its list is null or no attempt matches; with
    // duplicate ids the first one wins.
    val attempt = report.practiceReport?.userAssessmentLevelReports
        ?.firstOrNull { it.attemptId == selectedAttemptId } ?: return

    // A null skippedQuestions counts as zero so the total still adds up.
    val answered = attempt.correctQuestions + attempt.incorrectQuestions + (attempt.skippedQuestions ?: 0.0)
    // For 6 correct, 3 incorrect and 1 skipped this gives 0.6, 0.3 and 0.1; a total of zero yields
    // 0 rather than the NaN a Double division would give.
    fun share(count: Double): Float = if (answered > 0) (count / answered).toFloat() else 0f

    Column {
        Text(
            text = "Attempt report",
            style = TextStyle(color = Color(0xFF49464A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBorder(1.dp, Color(0xFFF5EFF3))
                .background(Color.White, RoundedCornerShape(8.dp))
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ReportRow("Score", "${attempt.marksObtained} / ${attempt.assessmentTotalMarks}")
                ReportRow("Time", formatDuration(attempt.totalTime.toLong()))
                ReportRow("Percentage", "${attempt.percentage}%")
                // Rounds to one decimal: 83.46 times 10 is 834.6, which rounds to 835 and divides
                // back to 83.5.
                ReportRow("Accuracy", "${Math.round(attempt.accuracy * 10) / 10.0}%")
                ProgressRow("Correct answers", share(attempt.correctQuestions), getCorrectColor())
                ProgressRow("Incorrect answers", share(attempt.incorrectQuestions), getIncorrectColor())
                ProgressRow("Unanswered questions", share(attempt.skippedQuestions ?: 0.0), getSkippedColor())
            }
        }
    }
}
