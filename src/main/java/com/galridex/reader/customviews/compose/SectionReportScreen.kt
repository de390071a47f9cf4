/*
 * Renders the per-section report for one quiz attempt. SectionReportScreen reads the view model's
 * report flow and turns the raw JSON section-level reports into SectionLevelReport objects. It
 * then picks the one whose attemptId equals selectedAttemptId and lets the user step through its
 * section names with arrow buttons. For the chosen section it shows score, percentile, accuracy
 * and time rows, then passes four chart values from buildChartValues, with matching colors and
 * labels, to GoalLevelChart. The option chosen in FilterDropdown switches both the chart values
 * and the legend labels between marks and question counts.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galridex.learn.reader.R
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.CreatedDetail
import com.galridex.reader.models.SectionAttemptReportData
import com.galridex.reader.models.SectionLevelReport
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.viewmodels.QuizReportViewModel

/**
 * Returns four floats in a fixed order: total, correct, incorrect and skipped question counts.
 * Each null field becomes 0f and null data gives four zeros, so callers can always index 0 to 3.
 * For example, 20 total, 12 correct, 5 incorrect and a null skipped count give [20, 12, 5, 0].
 */
fun buildQuestionCounts(data: SectionAttemptReportData?): List<Float> {
    return if (data != null) {
        val total = data.sectionTotalQuestions?.toFloat() ?: 0f
        val correct = data.sectionCorrectQuestions?.toFloat() ?: 0f
        val incorrect = data.sectionInCorrectQuestions?.toFloat() ?: 0f
        val skipped = data.sectionSkippedQuestions?.toFloat() ?: 0f
        listOf(total, correct, incorrect, skipped)
    } else listOf(0f, 0f, 0f, 0f)
}

/**
 * Same shape and null handling as buildQuestionCounts, but with marks. The first slot holds the
 * marks obtained rather than a total, followed by the marks from correct, incorrect and skipped
 * questions.
 */
fun buildMarksCounts(data: SectionAttemptReportData?): List<Float> {
    return if (data != null) {
        val obtained = data.marksObtained?.toFloat() ?: 0f
        val correct = data.sectionCorrectQuestionsMarks?.toFloat() ?: 0f
        val incorrect = data.sectionInCorrectQuestionsMarks?.toFloat() ?: 0f
        val skipped = data.sectionSkippedQuestionsMarks?.toFloat() ?: 0f
        listOf(obtained, correct, incorrect, skipped)
    } else listOf(0f, 0f, 0f, 0f)
}
/**
 * Picks marks only when selectedFilter is exactly "Score wise" and question counts for any other
 * string, so the string must match the option text used in SectionReportScreen. Null data gives
 * four zeros.
 */
fun buildChartValues(data: SectionAttemptReportData? = null, topic: String, selectedFilter: String): List<Float> {
    return if (data != null) {
        // Separate list for Score wise and Question wise filters
        if (selectedFilter == "Score wise") {
            buildMarksCounts(data)
        } else {
            buildQuestionCounts(data)
        }
    } else {
        listOf(0f, 0f, 0f, 0f)
    }
}
/**
 * The list order is the map's key order. associate in parseSectionLevelReports builds a
 * LinkedHashMap in JSON entry order, so the section index used on screen follows that order.
 */
fun getSectionNames(sectionLevelReport: SectionLevelReport): List<String> {
    return sectionLevelReport.sections.keys.toList()
}

/**
 * Each JSON object holds two metadata keys plus one entry per section. The metadata keys are read
 * on their own and then filtered out. Every other key is taken as a section name, and its value is
 * deserialized into SectionAttemptReportData. A missing questionLevelId gives an empty attemptId.
 */
fun parseSectionLevelReports(
    sectionLevelReport: List<JsonObject>
): List<SectionLevelReport> {
    // One Gson instance serves every report and section in the list.
    val gson = Gson()

    return sectionLevelReport.map { report ->
        val attemptId = report.get("questionLevelId")?.asString ?: ""
        val createdDate = gson.fromJson(report.get("createdDate"), CreatedDetail::class.java)

        // If both metadata keys were not excluded here, they would be parsed as sections and shown
        // as extra section names.
        val sections: Map<String, SectionAttemptReportData> =
            report.entrySet()
                .filter { (k, _) -> k != "questionLevelId" && k != "createdDate" }
                .associate { (topicName, topicJson) ->
                    val sectionData = gson.fromJson(topicJson, SectionAttemptReportData::class.java)
                    topicName to sectionData
                }

        SectionLevelReport(
            attemptId = attemptId,
            createdDate = createdDate,
            sections = sections
        )
    }
}

/**
 * Keeps a local expanded flag. Tapping the text opens the menu, and choosing an item calls
 * onOptionSelected and closes the menu. The shown text comes from selectedOption, so a choice
 * stays visible only if the caller updates that value.
 */
@Composable
fun FilterDropdown(
    options: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .roundedBorder(1.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(2.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the text is clickable; the arrow icon beside it does not open the menu.
            Text(
                text = selectedOption,
                modifier = Modifier
                    .clickable { expanded = true }
                    .padding(8.dp),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(R.drawable.ic_quiz_attempt_down_arrow),
                contentDescription = "Dropdown Icon",
                modifier = Modifier
                    .size(14.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                tint = Color(0xFF1D1B1E)
            )
        }
        // The menu closes on a tap outside it through onDismissRequest, as well as after a choice.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    }
                ) {
                    Text(text = option)
                }
            }
        }
    }
}

/**
 * Puts the label at the left edge and the value at the right edge of a full-width row.
 */
@Composable
fun ReportRow(
    label: String,
    value: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            style = TextStyle(
                color = Color(0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
        Text(
            text = value,
            style = TextStyle(
                color = Color(0xFF49464A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}
/**
 * Shows one attempt's sections one at a time. The filter and section index live in remembered
 * state, so the arrow buttons and the dropdown each trigger a recomposition with new values.
 */
@Composable
fun SectionReportScreen(viewModel: QuizReportViewModel, selectedAttemptId : String) {
    val assessmentReport = viewModel.assessmentReportFlow.collectAsState()
    // Starts at "Score wise", the first option, and keeps the user's choice across recompositions.
    val selectedFilter = remember { mutableStateOf("Score wise") }
    // Keyed on selectedAttemptId, so switching attempts resets to the first section instead of
    // keeping an index that could lie past the end of a shorter section list.
    val selectedIndex = remember(selectedAttemptId) { mutableStateOf(0) }
    val assessmentReportGot = assessmentReport.value

    // Parsing runs again on every recomposition, including each arrow tap and filter change.
    val sectionReport = parseSectionLevelReports(assessmentReportGot.practiceReport?.sectionLevelReport!!)
    // Matches on attemptId, which parseSectionLevelReports fills from the questionLevelId key.
    val matchingAttempt = sectionReport.find { it.attemptId == selectedAttemptId }!!
    val sectionList = getSectionNames(matchingAttempt)

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Section wise report",
                style = TextStyle(
                    color = Color(0xFF49464A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W300
                )
            )
            val options = listOf("Score wise", "Question wise")
            FilterDropdown(options = options, selectedOption = selectedFilter.value, onOptionSelected = {
                selectedFilter.value = it
            })
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The guard keeps the index at or above 0. The arrow turns grey at the first section,
            // where a tap changes nothing.
            IconButton(onClick = {
                if (selectedIndex.value > 0) {
                    selectedIndex.value = selectedIndex.value - 1
                }
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_quiz_left_arrow),
                    contentDescription = "Previous",
                    tint = if (selectedIndex.value > 0) Color(0xFF793AC9) else Color(0xFFDFDFDF)
                )
            }
            Text(
                text = sectionList[selectedIndex.value],
                modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.W200
            )
            // Mirrors the Previous button at the upper end. With 3 sections and index 2, Next does
            // nothing and its arrow is grey.
            IconButton(onClick = {
                if (selectedIndex.value < sectionList.size - 1) {
                    selectedIndex.value = selectedIndex.value + 1
                }
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_quiz_right_arrow),
                    contentDescription = "Next",
                    tint = if (selectedIndex.value < sectionList.size - 1) Color(0xFF793AC9) else Color(0xFFDFDFDF)
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBorder(1.dp, Color(0xFFF5EFF3))
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val sectionData = matchingAttempt.sections[sectionList[selectedIndex.value]]
                // Multiplies sectionTimeTaken by 1000, which treats it as seconds and hands
                // formatDuration milliseconds: 95 becomes 95000. A null value stays null.
                val timeTakenMillis = sectionData?.sectionTimeTaken?.let { it * 1000 }

                val score = matchingAttempt.sections[sectionList[selectedIndex.value]]!!.marksObtained
                val totalMarks = matchingAttempt.sections[sectionList[selectedIndex.value]]!!.totalSectionMarks
                // Shows as marks obtained, a slash, then the section's total marks.
                ReportRow("Score", "$score / $totalMarks")
                // A null percentile is shown as "0", and accuracy below is handled the same way.
                val percentile = matchingAttempt.sections[sectionList[selectedIndex.value]]!!.sectionPercentile?.toString() ?: "0"
                ReportRow("Percentile", percentile)
                val accuracy = matchingAttempt.sections[sectionList[selectedIndex.value]]!!.sectionAccuracy?.toString() ?: "0"
                ReportRow("Accuracy", accuracy)
                ReportRow("Time", formatDuration(timeTakenMillis))
                Spacer(modifier = Modifier.height(16.dp))

                // The four values keep the slot order of buildMarksCounts or buildQuestionCounts,
                // depending on the filter.
                val values = buildChartValues(
                    data = matchingAttempt.sections[sectionList[selectedIndex.value]],
                    topic = sectionList[selectedIndex.value],
                    selectedFilter = selectedFilter.value
                )
                // Colors pair with values and labels by index, so the order of these three lists
                // must stay in step.
                val legendItems = listOf(
                    getSkippedColor(),
                    getCorrectColor(),
                    getIncorrectColor(),
                    getAccuracyColor()
                )
                // Any filter other than "Score wise" gets question labels, the same split
                // buildChartValues uses to choose its numbers.
                val legendLabels = when (selectedFilter.value) {
                    "Score wise" -> listOf("Your score", "Positive marks", "Negative marks", "Unanswered marks")
                    else -> listOf("Total Question", "Correct answers", "Incorrect answers", "Unanswered questions")
                }

                // Receives three parallel four-item lists: values, colors and labels.
                GoalLevelChart(values, legendItems, legendLabels)
            }
        }
    }
}
