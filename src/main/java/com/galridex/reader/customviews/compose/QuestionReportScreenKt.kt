/*
 * Turns quiz JSON into flat lists of QuizQuestionData, then filters them by section and draws them
 * as a per-question report table in Compose. parseQuestions builds the base list, and
 * applyAttemptResults or markQuestions copy in per-question results; all of these return new
 * lists. QuestionReportScreen reads a finished list from the view model's questionsFlow and gets
 * the section names from extractSections. It keeps the chosen section in remembered state, then
 * filters, sorts and numbers the rows. ReportQuestionList draws the rows, with QuestionText and
 * ResultBadge as cells of fixed width.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.gson.JsonObject
import com.galridex.learn.reader.R
import com.galridex.reader.activity.QuizReportActivity
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.QuizQuestionData
import com.galridex.reader.viewmodels.QuizReportViewModel

import java.util.Locale

import org.json.JSONObject

// Parse JsonObject quizDetails into a QuizQuestionData list; grouped questions are flattened.
fun parseQuestions(questionsJson: JsonObject?): List<QuizQuestionData> {
    // A null tree gives an empty list, not an exception.
    if (questionsJson == null) return emptyList()
    val result = mutableListOf<QuizQuestionData>()
    val str = questionsJson.toString()
    // The Gson tree is re-serialised and parsed with org.json. getJSONObject and getJSONArray
    // throw JSONException if "galridex:questions" or its "question" array is absent.
    val json = parseJsonObject(str)
    val galridexQuestions = json.getJSONObject("galridex:questions")
    val questionsArray = galridexQuestions.getJSONArray("question")
    // Entries are read in array order, so the output keeps the JSON order and sub-questions follow
    // where their group stands.
    for (i in 0 until questionsArray.length()) {
        val qObj = questionsArray.getJSONObject(i)
        val id = qObj.getString("id")
        // optString with a null fallback leaves section and difficulty null when the key is
        // missing, so callers must handle null sections.
        val section = qObj.optString("section", null)
        // A missing sequence counts as 0, so such questions sort ahead of numbered ones in the
        // screen.
        val sequenceNo = qObj.optInt("sequence", 0)
        val difficulty = qObj.optString("difficulty", null)
        // Only an explicit true marks a group; a group's own id is read but never added to the
        // result.
        val isGroup = qObj.optBoolean("questiongroup", false)
        if (isGroup) {
            val subQuestions = qObj.getJSONArray("question")
            for (j in 0 until subQuestions.length()) {
                val sub = subQuestions.getJSONObject(j)
                val subId = sub.getString("id")
                // Sub-questions read difficulty from "galridex:difficulty", while top-level
                // questions read "difficulty".
                val subDifficulty = sub.optString("galridex:difficulty", null)
                // Sub-questions take the group's section and number on from its sequence, so a
                // group at sequence 5 with three children yields 6, 7 and 8.
                result.add(QuizQuestionData(subId, section, sequenceNo + j + 1, subDifficulty))
            }
        } else {
            result.add(QuizQuestionData(id, section, sequenceNo, difficulty))
        }
    }
    return result
}

/**
 * The JSONObject constructor throws JSONException on text that is not a JSON object.
 */
fun parseJsonObject(userQuestionReport: String): JSONObject {
    return JSONObject(userQuestionReport)
}

// Enrich QuizQuestionData list with attemptDetails (time, result, percentages).
fun applyAttemptResults(attemptDetails: JsonObject?, questions: List<QuizQuestionData>): List<QuizQuestionData> {
    // With no attempt details the input list is returned as it is, not as a copy.
    if (attemptDetails == null) return questions
    val merged = mutableListOf<QuizQuestionData>()
    val detailsJson = parseJsonObject(attemptDetails.toString())
    for (question in questions) {
        // Details are looked up by question id; a question with no matching object, or whose value
        // is not an object, is kept unchanged.
        val detailObj = detailsJson.optJSONObject(question.id)
        merged.add(
            if (detailObj != null) {
                // Keys missing from a matching object fall back to 0, or to null for result, so a
                // result set earlier is replaced with null.
                question.copy(
                    questionTime = detailObj.optLong("questionTime", 0L),
                    result = detailObj.optString("result", null),
                    attemptPercent = detailObj.optDouble("attemptPercent", 0.0),
                    correctPercent = detailObj.optDouble("correctPercent", 0.0),
                    averageTime = detailObj.optLong("averageTime", 0L)
                )
            } else {
                question
            }
        )
    }
    return merged
}

// Mark each question result using correct and incorrect answer ID lists.
fun markQuestions(
    originalQuesList: List<QuizQuestionData>,
    correctQuestionList: List<String>,
    incorrectQuesList: List<String>,
    selectedFilter: String? = null
): List<QuizQuestionData> {
    val list = originalQuesList
    // This filter compares the whole section string, whereas filterBySection compares only its
    // first segment.
    val filtered = if (selectedFilter != null) {
        list.filter { it.section == selectedFilter }
    } else {
        list
    }
    // An id in both lists is marked "correct", because that branch is tested first; ids in neither
    // list keep their current result.
    return filtered.map { item ->
        when (item.id) {
            in correctQuestionList -> item.copy(result = "correct")
            in incorrectQuesList -> item.copy(result = "incorrect")
            else -> item
        }
    }
}

// Filter question list by selected section name.
fun filterBySection(
    originalQuesList: List<QuizQuestionData>,
    selectedFilter: String? = null
): List<QuizQuestionData> =
    if (selectedFilter != null) {
        // Only the part before the first comma is compared, so "Algebra,Linear" matches the filter
        // "Algebra"; a null section becomes "" and matches only an empty filter.
        originalQuesList.filter { firstSegment(it.section) == selectedFilter }
    } else {
        originalQuesList
    }

// Extract section names from question list when grouping is enabled.
fun extractSections(questions: List<QuizQuestionData>, isShowGrouping: Boolean): List<String> {
    // With grouping off there are no sections, and the screen then shows no dropdown.
    if (!isShowGrouping) return emptyList()
    // Null sections are dropped and the first segment is trimmed. distinct keeps first-seen order,
    // so ["A,x", "B", "A,y", null] gives ["A", "B"].
    return questions
        .mapNotNull { it.section?.split(",")?.firstOrNull()?.trim() }
        .distinct()
}

/**
 * A section with no comma is returned whole.
 */
fun firstSegment(section: String?): String =
    section?.substringBefore(",") ?: ""

// Navigate to quiz solutions screen via startAssessmentTask.
private fun navigateToSolutions(
    quizActivity: QuizReportActivity?,
    viewModel: QuizReportViewModel
) {
    // Does nothing when quizActivity is null. With no attempt selected, the first attempt is used,
    // as the attempt dropdown shows.
    quizActivity?.startAssessmentTask(viewModel.selectedAttemptIdFlow.value ?: viewModel.attemptsFlow.value.firstOrNull()?.attemptId ?: return)
}

// Render question report screen with section filter dropdown and solutions link.
@Composable
fun QuestionReportScreen(
    viewModel: QuizReportViewModel,
    selectedAttemptId: String,
    quizActivity: QuizReportActivity?
) {

    // collectAsState recomposes the screen whenever the flow emits a new list.
    val quesList by viewModel.questionsFlow.collectAsState()

    val showGrouping: Boolean by viewModel.showSectionGroupingFlow.collectAsState()
    // Sections are worked out again on each recomposition, and their equality decides whether the
    // remembered filter below resets.
    val sections =
        extractSections((quesList), (showGrouping))

    // The filter is reset to the first section whenever the list of sections changes.
    var selectedFilter by remember(sections) { mutableStateOf(sections.firstOrNull() ?: "") }
    // With grouping off, sections is empty and the filter is "", so this list holds only questions
    // without a section; it is then unused, because the full list is shown.
    val filteredList = filterBySection(quesList, selectedFilter)

    Column(modifier = Modifier.fillMaxSize()) {
        // Section header with View Solutions link
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = "Question wise",
                style = TextStyle(
                    color = Color(0xFF49464A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // The click area covers the label and the arrow icon together.
            Row(
                modifier = Modifier.clickable {
                    navigateToSolutions(quizActivity, viewModel)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "View solutions",
                    color = Color(0xFF793AC9),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_view_solution_arrow),
                    contentDescription = "View Solution Icon",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    tint = Color(0xFF793AC9)
                )
            }


        }


        Spacer(modifier = Modifier.height(8.dp))

        var dropdownExpanded by remember { mutableStateOf(false) }

        // Dropdown filter
        if (showGrouping) {
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .roundedBorder(1.dp, Color(0xFFF5EFF3))
                    .background(color = Color.White, shape = RoundedCornerShape(8.dp))
            ) {
                // Picking a section writes selectedFilter, which recomposes the screen and filters
                // the list again.
                FilterDropdown(
                    sections,
                    selectedFilter,
                    { selectedFilter = it }
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Sorting happens after filtering, so numbering restarts at 1 within each section: a
        // filtered list with sequences 7 and 9 shows as 1 and 2.
        val unsortedList =
            if (showGrouping) filteredList else (quesList)
        // Sort by sequence and number the questions consecutively from 1
        val displayList = unsortedList.sortedBy { it.sequence }.mapIndexed { index, item ->
            item.copy(questionNumber = index + 1)
        }

        ReportQuestionList(displayList)
    }
}

// Render report question list inside bordered container with header row.
@Composable
fun ReportQuestionList(questions: List<QuizQuestionData>) {
    // The border and white background wrap the whole table, header row included.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .roundedBorder(1.dp, Color(0xFFF5EFF3))
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
    ) {
        // The columns take a fixed 336dp (48 plus four 72dp cells), so horizontal scrolling keeps
        // them reachable on narrow screens.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
        ) {

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {

                // The header is the first lazy item, so it scrolls away with the rows and does not
                // stay pinned.
                item {
                    // The header builder receives the lazy item scope it is drawn in.
                    QuestionReportComposables.questionReportHeader(this)
                }

                // Column order is number, result icon, time, attempt percent and correct percent;
                // averageTime is not shown.
                items(questions) { question ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        QuestionText("${question.questionNumber}", 48.dp)
                        // A null result turns into an empty string, which ResultBadge draws as
                        // skipped.
                        ResultBadge(question.result ?: "", 72.dp, highlighted = true)
                        // Numbers are shown with plain toString formatting, so a percent of 0.0
                        // appears as "0.0" and time appears as a raw Long.
                        QuestionText("${question.questionTime}", 72.dp)
                        QuestionText("${question.attemptPercent}", 72.dp)
                        QuestionText("${question.correctPercent}", 72.dp)
                    }
                }
            }
        }
    }
}

// Render single question result badge; highlighted shows correct/incorrect/skip icon.
@Composable
fun ResultBadge(
    text: String,
    size: androidx.compose.ui.unit.Dp,
    highlighted: Boolean = false
) {
    // Only the highlighted mode shows an icon; otherwise the text itself is printed.
    if (highlighted) {
        // Matching ignores case under Locale.ROOT. Any value other than "correct" or "incorrect",
        // empty included, falls through to the skipped icon.
        val (icon, tint) = when (text.lowercase(Locale.ROOT)) {
            "correct" -> painterResource(R.drawable.ic_correct_ques) to Color(0xFF4CAF50)
            "incorrect" -> painterResource(R.drawable.ic_incorrect_ques) to Color(0xFFF44336)
            else -> painterResource(R.drawable.ic_skipped_ques) to Color.Gray
        }
        Box(
            modifier = Modifier
                .width(size)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {

            Icon(icon, contentDescription = "Result", modifier = Modifier.size(16.dp), tint = tint)
        }
    } else {
        // The non-highlighted cell has the same width and padding as QuestionText, so its column
        // lines up with the others.
        Box(
            modifier = Modifier
                .width(size)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                textAlign = TextAlign.Center
            )
        }

    }
}

/**
 * Draws one table cell whose width is fixed, so the columns line up from row to row. The padding
 * sits inside that width, so a 72dp cell leaves 56dp for the centred text.
 */
@Composable
fun QuestionText(text: String, size: androidx.compose.ui.unit.Dp) {
    Box(
        modifier = Modifier
            .width(size)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center
        )
    }
}
