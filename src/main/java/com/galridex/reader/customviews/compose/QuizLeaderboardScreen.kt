/*
 * Renders a paged quiz leaderboard table in Compose. quizLeaderboardContent collects the
 * leaderboard response, the page entries and the displayed list from the view model, together with
 * the current page. It draws nothing until the response has data. Then it draws a title, a
 * bordered table and, when the total passes five, a page indicator. The table shows a header, then
 * the current user's highlighted row, then one row per entry. Page clicks pass through small
 * helpers into the view model's setCurrentPage, and the new page arrives back through the
 * collected state.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galridex.reader.activity.QuizReportActivity
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.QuizLeaderboardData
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.viewmodels.QuizReportViewModel

@Composable
fun quizLeaderboardScreen(users: List<QuizLeaderboardData>, currentUserData: QuizLeaderboardData, activity: QuizReportActivity?) {
    // Remembered so the scroll position survives recomposition instead of resetting each time the
    // table is redrawn.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier.verticalScroll(scrollState)
    ) {
        // Header row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These widths match the widths leaderboardRow passes for the same columns, so
            // headings line up with values; change both places together.
            leaderboardCell("Rank", width = 60.dp)
            leaderboardCell("Name", width = 126.dp, isLeftAligned = true)
            leaderboardCell("Marks", width = 60.dp)
            leaderboardCell("Correct", width = 80.dp)
            leaderboardCell("Incorrect", width = 80.dp)
            leaderboardCell("Unanswered", width = 110.dp)
            leaderboardCell("Time Taken", width = 100.dp)
        }
        // Divider after header
        Divider(color = Color.LightGray, thickness = 1.dp)
        // Display rows
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF9ECFF)),
            horizontalArrangement = Arrangement.SpaceBetween
            ) {
            // The outer Row paints the same colour that isHighlighted paints inside
            // leaderboardRow, so the highlight fills the full width and not only the rounded inner
            // shape.
            leaderboardRow(quizLeaderboardData = currentUserData, isHighlighted = true, activity)
        }
        // A divider follows every entry, including the last one.
        users.forEach { user ->
            leaderboardRow(quizLeaderboardData = user, isHighlighted = false, activity = activity)
            Divider(color = Color.LightGray, thickness = 1.dp)
        }
    }
}

@Composable
fun leaderboardCell(text: String, width: Dp, isLeftAligned: Boolean = false) {
    // The 8 dp padding sits inside the fixed width, so the text gets the width minus 16 dp; for
    // example, a 60 dp column leaves 44 dp.
    Box(
        modifier = Modifier
            .width(width)
            .padding(8.dp),
        contentAlignment = if (isLeftAligned) Alignment.TopStart else Alignment.Center
    ) {
        Text(
            text = text,
            textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.Center
        )
    }
}

@Composable
fun leaderboardRow(quizLeaderboardData: QuizLeaderboardData, isHighlighted: Boolean = false, activity: QuizReportActivity?) {
    // The columns are laid out in the same order as the header in quizLeaderboardScreen. The 16 dp
    // padding matches the header row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = if (isHighlighted) Color(0xFFF9ECFF) else Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
    ) {

        leaderboardCell(quizLeaderboardData.rank.toString(), width = 60.dp)
        Row {
            // With a null activity no URL is built and null is handed to userAvatar.
            userAvatar(activity?.buildProfilePicUrl(quizLeaderboardData.userId), quizLeaderboardData.fname, small = true)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = quizLeaderboardData.fname.toString(), modifier = Modifier.width(100.dp))
        }
        leaderboardCell(quizLeaderboardData.marksObtained.toString(), width = 60.dp)
        leaderboardCell(quizLeaderboardData.correctQuestions.toString(), width = 80.dp)
        leaderboardCell(quizLeaderboardData.incorrectQuestions.toString(), width = 80.dp)
        // skippedQuestions fills the column headed "Unanswered".
        leaderboardCell(quizLeaderboardData.skippedQuestions.toString(), width = 110.dp)
        leaderboardCell(formatDuration(quizLeaderboardData.totalTime), width = 100.dp)
    }
}

@Composable
fun quizLeaderboardContent(viewModel: QuizReportViewModel, activity: QuizReportActivity?) {
    // Each collectAsState subscribes for as long as this composable stays in composition, and any
    // new emission triggers a recomposition.
    val quizLeaderboardResponse by viewModel.leaderboardResponseFlow.collectAsState()
    val usersList by viewModel.leaderboardEntriesFlow.collectAsState()
    val currentUserList by viewModel.displayedLeaderboardFlow.collectAsState()
    val currentPage by viewModel.currentPageState
    // A delegated property cannot be smart cast, so the value is copied into a local val and the
    // total and the data are read from one snapshot.
    val quizLeaderboardResponseValue = quizLeaderboardResponse

    // A missing total counts as 0, which gives 0 pages and hides the indicator.
    val size = quizLeaderboardResponseValue.total ?: 0
    // Matches the literal 5 in the size check below; change both together.
    val pageSize = 5
    // The division rounds up so a last partial page counts. For example, a total of 10 gives
    // 2 pages and a total of 12 gives 3.
    val totalPages = (size + pageSize - 1) / pageSize

    // Returning early leaves this composable with no UI while the data is absent.
    if (quizLeaderboardResponseValue.data == null) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Leaderboard",
                style = TextStyle(
                    color = Color(0xFF49464A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Spacer(modifier = Modifier.height(12.dp)) // Space between "Leaderboard" and the Box

        Box(
            modifier = Modifier
                .roundedBorder(1.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Reads index 0 of the displayed list, so that list must hold at least one element
            // once data is present. Its first element becomes the highlighted row.
            quizLeaderboardScreen(usersList, currentUserList[0], activity)
        }

        // For example, a total of 5 shows no indicator, while a total of 6 shows pages 1 and 2.
        if (size > 5) {
            pageIndicator(currentPage, totalPages, onPageChange = {
                viewModel.setCurrentPage(it)
            })
        }
    }
}

@Composable
fun pageIndicator(
    currentPage: Int,
    totalPages: Int,
    onPageChange: (Int) -> Unit
) {
    // Pages are 1-based. The arrows are disabled at the ends, and their colour turns gray to
    // match.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // Previous Button
        Text(
            text = "<",
            modifier = Modifier
                .clickable(
                    enabled = currentPage > 1
                ) {
                    // The enabled flag already blocks clicks on page 1; the helper checks again
                    // before moving back.
                    onPreviousPageClick(currentPage, onPageChange)
                }
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            color = if (currentPage > 1) Color(0xFF6200EE) else Color.Gray,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Page numbers
        for (i in 1..totalPages) {
            Text(
                text = "$i",
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clickable {
                        // A click on the current page still calls onPageChange with the same
                        // number.
                        onPageClick(onPageChange, i)
                    }
                    .background(
                        if (i == currentPage) Color(0xFFF5F5FF) else Color.Transparent,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                color = if (i == currentPage) Color(0xFF6200EE) else Color.Black
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Next Button
        Text(
            text = ">",
            modifier = Modifier
                .clickable(
                    enabled = currentPage < totalPages
                ) {
                    // The enabled flag is bound to the same comparison, so the guard inside the
                    // helper repeats it.
                    onNextPageClick(currentPage, totalPages, onPageChange)
                }
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            color = if (currentPage < totalPages) Color(0xFF6200EE) else Color.Gray,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Forwards the number without a range check, because every caller takes it from 1..totalPages.
 */
private fun onPageClick(onPageChange: (Int) -> Unit, i: Int)      {
    onPageChange(i)
}

private fun onNextPageClick(
    currentPage: Int,
    totalPages: Int,
    onPageChange: (Int) -> Unit
) {
    // For example, page 3 of 3 does nothing, and page 2 of 3 requests page 3.
    if (currentPage < totalPages) {
        onPageChange(currentPage + 1)
    }
}

private fun onPreviousPageClick(
    currentPage: Int,
    onPageChange: (Int) -> Unit
) {
    // Page 1 does nothing; any higher page requests the page one lower.
    if (currentPage > 1) {
        onPageChange(currentPage - 1)
    }
}
