package com.galridex.reader.customviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galridex.learn.reader.R
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.DifficultyLevelReportData
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.viewmodels.QuizReportViewModel

@Composable
fun DifficultyLevelReportScreen(
    viewModel: QuizReportViewModel,
    selectedAttemptId: String,
) {
    // Starts at 0, the first available level, and again whenever the selected attempt changes, as
    // another attempt may have fewer levels.
    val currentIndex = remember(selectedAttemptId) { mutableStateOf(0) }
    val assessmentReport = viewModel.assessmentReportFlow.collectAsState()
    // The attempt's data comes from the live report when the test is live, otherwise from the
    // practice report. It is null when that report, its list, or an entry with a matching
    // attemptId is missing.
    val quizDifficultyLevelData: DifficultyLevelReportData? = if (!viewModel.practiceReportFlow.value) {
        assessmentReport.value.liveReport?.difficultyLevelReports
    } else {
        assessmentReport.value.practiceReport?.difficultyLevelReports
    }?.firstOrNull { it.attemptId == selectedAttemptId }

    // Null data gives null here, so the screen falls through to the empty branch below.
    val availableLevels = quizDifficultyLevelData?.getAvailableLevels()

    Column {
        if (!availableLevels.isNullOrEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Difficulty level report",
                    style = TextStyle(
                        color = Color(0xFF49464A),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // goToPrevious does nothing at index 0, so the grey arrow is also inert.
                IconButton(onClick = { goToPrevious(currentIndex) }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_quiz_left_arrow),
                        contentDescription = "Previous",
                        tint = Color(if (currentIndex.value > 0) 0xFF793AC9 else 0xFFDFDFDF)
                    )
                }
                Text(
                    text = availableLevels[currentIndex.value],
                    modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                IconButton(onClick = { goToNext(availableLevels, currentIndex) }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_quiz_right_arrow),
                        contentDescription = "Next",
                        tint = Color(
                            if (currentIndex.value < availableLevels.size - 1) 0xFF793AC9 else 0xFFDFDFDF
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .roundedBorder(1.dp, Color(0xFFF5EFF3))
                    .background(Color.White, RoundedCornerShape(8.dp))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "Score",
                                style = TextStyle(
                                    color = Color(0xFF1D1B1E),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // The non-null assertion holds because availableLevels is only
                            // non-empty when quizDifficultyLevelData is non-null.
                            Text(
                                text = getMarksText(
                                    quizDifficultyLevelData!!, availableLevels[currentIndex.value]
                                ),
                                style = TextStyle(
                                    color = Color(0xFF393F41),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }

                        Divider(
                            modifier = Modifier
                                .height(50.dp)
                                .width(1.dp),
                            color = Color.Gray
                        )

                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "Time",
                                style = TextStyle(
                                    color = Color(0xFF1D1B1E),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = getTimeText(
                                    quizDifficultyLevelData!!, availableLevels[currentIndex.value]
                                ),
                                style = TextStyle(
                                    color = Color(0xFF393F41),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }

                    // The type strings must match those in getLevelFraction exactly. Any other
                    // string gives 0.
                    ProgressRow(
                        "Correct answers",
                        getLevelFraction(quizDifficultyLevelData!!, "Correct", availableLevels[currentIndex.value]),
                        getCorrectColor()
                    )
                    ProgressRow(
                        "Incorrect answers",
                        getLevelFraction(quizDifficultyLevelData!!, "Incorrect", availableLevels[currentIndex.value]),
                        getIncorrectColor()
                    )
                    ProgressRow(
                        "Unanswered questions",
                        getLevelFraction(quizDifficultyLevelData!!, "Skipped", availableLevels[currentIndex.value]),
                        getSkippedColor()
                    )
                    ProgressRow(
                        "Accuracy",
                        getLevelFraction(quizDifficultyLevelData!!, "Accuracy", availableLevels[currentIndex.value]),
                        getAccuracyColor()
                    )
                }
            }
        } else {
            // No levels to show for this attempt
            return
        }
    }
}

private fun goToPrevious(index: MutableState<Int>) {
    // Keeps the index at 0 or above.
    if (index.value > 0) index.value--
}

private fun goToNext(levels: List<String>, index: MutableState<Int>) {
    // Keeps the index at most levels.size - 1, so availableLevels[currentIndex.value] stays in
    // range while the list is unchanged.
    if (index.value < levels.size - 1) index.value++
}

@Composable
fun ProgressRow(label: String, fraction: Float, progressColor: Color) {
    Column(modifier = Modifier) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 4.dp),
            color = Color.Gray,
            fontSize = 14.sp
        )
        // The track is clipped and filled with the same 50 percent rounded shape, so both ends are
        // pill-shaped.
        LinearProgressIndicator(
            progress = fraction,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(50))
                .background(
                    color = Color.LightGray,
                    shape = RoundedCornerShape(50)
                ),
            color = progressColor,
            trackColor = getTrackColor()
        )
    }
}

/**
 * Returns a list of available levels ("Easy", "Medium", "Hard") that
 * have non-null attempt data in this report.
 */
fun DifficultyLevelReportData.getAvailableLevels(): List<String> {
    // The order is always Easy, Medium, Hard with null levels left out. With only easy and hard
    // data, the result is ["Easy", "Hard"], at indices 0 and 1.
    return listOfNotNull(
        if (easyQuestionAttemptData != null) "Easy" else null,
        if (mediumQuestionAttemptData != null) "Medium" else null,
        if (hardQuestionAttemptData != null) "Hard" else null
    )
}

fun getLevelFraction(quizDifficultyLevelData: DifficultyLevelReportData, type: String, selectedLevel: String): Float {
    // Level names must match those produced by getAvailableLevels. An unknown name gives null.
    val attemptData = when (selectedLevel) {
        "Medium" -> quizDifficultyLevelData.mediumQuestionAttemptData
        "Easy" -> quizDifficultyLevelData.easyQuestionAttemptData
        "Hard" -> quizDifficultyLevelData.hardQuestionAttemptData
        else -> null
    }
    // A level with no questions shows an empty bar instead of dividing by zero. This also applies
    // to Accuracy.
    return if (attemptData == null || attemptData.totalQuestions <= 0) {
        0f
    } else {
        // Accuracy is read as a percentage, so 75 becomes 0.75. The counts are divided by
        // totalQuestions, so 6 correct out of 8 gives 0.75.
        when (type) {
            "Accuracy" -> attemptData.accuracy.toFloat() / 100f
            "Correct" -> attemptData.correctQuestions.toFloat() / attemptData.totalQuestions
            "Skipped" -> attemptData.skippedQuestions.toFloat() / attemptData.totalQuestions
            "Incorrect" -> attemptData.inCorrectQuestions.toFloat() / attemptData.totalQuestions
            else -> 0f
        }
    }
}

fun getMarksText(quizDifficultyLevelData: DifficultyLevelReportData, selectedLevel: String): String {
    val attemptData = when (selectedLevel) {
        "Medium" -> quizDifficultyLevelData.mediumQuestionAttemptData
        "Easy" -> quizDifficultyLevelData.easyQuestionAttemptData
        "Hard" -> quizDifficultyLevelData.hardQuestionAttemptData
        else -> null
    }
    // An unknown level shows "N/A". Otherwise the score reads as obtained over total, for example
    // "12/20".
    return if (attemptData==null) {
        "N/A"
    }else {
        "${attemptData.marksObtained}/${attemptData.totalMarks}"
    }
}

fun getTimeText(quizDifficultyLevelData: DifficultyLevelReportData, selectedLevel: String): String {
    val attemptData = when (selectedLevel) {
        "Medium" -> quizDifficultyLevelData.mediumQuestionAttemptData
        "Easy" -> quizDifficultyLevelData.easyQuestionAttemptData
        "Hard" -> quizDifficultyLevelData.hardQuestionAttemptData
        else -> null
    }
    // timeTaken is multiplied by 1000 before formatting, so 90 is passed as 90000. An unknown
    // level shows "-".
    return attemptData?.let { formatDuration(it.timeTaken*1000) } ?: "-"
}
