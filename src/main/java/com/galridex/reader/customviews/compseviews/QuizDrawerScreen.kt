/*
 * Builds a quiz side drawer in Jetpack Compose: a legend panel that pairs question states with
 * counts, and a grid of numbered question cells. QuizDrawerScreen stacks the legend panel, the
 * question grid and a submit button in one column. The caller supplies both lists and all three
 * callbacks, and these composables only read their inputs and keep no state of their own. Both
 * grids use a when on a QuestionStatus value to pick a drawable, and the legend also picks a fixed
 * label. User actions flow back out through the callbacks: close, submit, and a tapped cell's id
 * through onQuestionClick.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.tooling.preview.Preview
import com.galridex.learn.reader.R

/**
 * Legend header of the drawer: a close button, then one row per QuestionsStatusValue in a
 * two-column grid, closed off by a thin divider. An empty list leaves only the button, spacers and
 * divider.
 */
@Composable
fun QuestionStatusPanel(
    modifier: Modifier,
    questionsStatusValueItems: List<QuestionsStatusValue>,
    onCloseIconPress: () -> Unit
) {
    // Question statuses!
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(24.dp))
        // Aligned to the end of the column, so the close icon sits at the top right with 24dp of
        // end padding.
        IconButton(
            onClick = { onCloseIconPress() },
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 0.dp)
                .size(24.dp)
                .align(Alignment.End),
        ) {
            // The icon has no content description, so screen readers get no label for the close
            // action.
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        Spacer(modifier = Modifier.size(16.dp))

        // Items fill the grid row by row. With a 360dp-wide column, the 24dp side paddings leave
        // 312dp, so each cell is 156dp wide.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), // two columns
            modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
        ) {
            // Items are addressed by position, so the row shown in a cell follows the order of
            // questionsStatusValueItems.
            items(questionsStatusValueItems.size) {index ->
                StatusItemRow(questionsStatusValueItems, index)
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = Color(0xFFF1EFFF)),
        )
    }
}

/**
 * Takes the whole list and an index rather than a single item. It reads the entry at that index
 * for both its state and its count.
 */
@Composable
private fun LazyGridItemScope.StatusItemRow(
    questionsStatusValueItems: List<QuestionsStatusValue>,
    index: Int
) {
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each branch draws the same shape: a 24dp-sized status icon showing numberOfQuestions, a
        // 6dp gap, then a 12sp label. Only the drawable and the label text change between
        // branches.
        when(questionsStatusValueItems[index].state) {
            QuestionStatus.ANSWERED_QUESTION -> {
                // Here the number passed to the icon is a count of questions in this state, not a
                // question id as in NumberingItem.
                QuestionNumberWithBackgroundColor(
                    modifier = Modifier,
                    R.drawable.ic_answered,
                    questionsStatusValueItems[index].numberOfQuestions,
                    24.dp,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = "Answered",
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 16.sp,
                    ),
                )
            }
            QuestionStatus.NOT_ANSWERED_QUESTION -> {
                QuestionNumberWithBackgroundColor(
                    modifier = Modifier,
                    R.drawable.ic_unanswered,
                    questionsStatusValueItems[index].numberOfQuestions,
                    24.dp,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = "Not answered",
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            QuestionStatus.NOT_VISITED_QUESTION -> {
                QuestionNumberWithBackgroundColor(
                    modifier = Modifier,
                    R.drawable.ic_not_visited,
                    questionsStatusValueItems[index].numberOfQuestions,
                    24.dp,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = "Not visited",
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            QuestionStatus.MARKED_FOR_REVIEW_QUESTION -> {
                QuestionNumberWithBackgroundColor(
                    modifier = Modifier,
                    R.drawable.ic_marked_for_review,
                    questionsStatusValueItems[index].numberOfQuestions,
                    24.dp,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = "Marked for review",
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 16.sp,
                    ),
                )
            }

            QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION -> {
                QuestionNumberWithBackgroundColor(
                    modifier = Modifier,
                    R.drawable.ic_answer_marked,
                    questionsStatusValueItems[index].numberOfQuestions,
                    24.dp,
                )
                Spacer(modifier = Modifier.size(6.dp))
                // fillMaxWidth lets this long label take the width left in the cell after the icon
                // and gap, so it wraps inside the cell.
                Text(
                    text = "Answered & marked for review (will be considered for evaluation)",
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color(0xFF000000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 16.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Preview with empty lists, so both grids render no cells. Only the close button, divider, title
 * and submit button appear, on a gray surface.
 */
@Preview
@Composable
fun QuizDrawerPreview() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(color = Color.Gray),
    ) {
        QuizDrawerScreen(
            modifier = Modifier,
            questionsStatusValueItems = emptyList(),
            questionNumberingStatusValueItems = emptyList(),
            onQuestionClick = {},
            onCloseIconPress = {},
            onSubmitButtonClick = {}
        )
    }
}

/**
 * Main drawer layout. Children are placed top to bottom: the legend panel, the question picker and
 * the submit button. The column centers them vertically inside the full size it is given.
 */
@Composable
fun QuizDrawerScreen(
    modifier: Modifier,
    questionsStatusValueItems: List<QuestionsStatusValue>,
    questionNumberingStatusValueItems: List<QuestionStatus2>,
    onQuestionClick: (Int) -> Unit,
    onCloseIconPress: () -> Unit,
    onSubmitButtonClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close callback is wrapped in a new lambda that only forwards the call.
        QuestionStatusPanel(
            modifier = Modifier,
            questionsStatusValueItems,
            onCloseIconPress = { onCloseIconPress() }
        )
        // A Column measures these children in order against the height still free. So 0.88 applies
        // to what is left after the legend panel: with 700dp free it takes 616dp, and the 84dp
        // that remains goes to the submit button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.88F)
                .alpha(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = "Choose a question",

                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.manrope_semibold)),
                    lineHeight = 20.sp,
                ),
            )
            // With a 360dp-wide drawer, the 48dp side paddings leave 264dp, so each of the four
            // cells is 66dp wide before its own 8dp padding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4), // four columns
                modifier = Modifier
                    .padding(start = 48.dp, top = 12.dp, end = 48.dp, bottom = 12.dp),
            ) {
                // The grid's content is built by the extension below, which adds one cell per
                // entry of questionNumberingStatusValueItems.
                buildNumberingItems(questionNumberingStatusValueItems, onQuestionClick)
            }
        }
        // Submit button
        SubmitButton(
            modifier = Modifier,
            onClick = { onSubmitButtonClick() }
        )
    }
}

/**
 * Adds list.size cells keyed by position. Each cell reads its entry back from the list by index.
 */
private fun LazyGridScope.buildNumberingItems(list: List<QuestionStatus2>, onQuestionClick: (Int) -> Unit) {
    items(list.size) { index ->
        NumberingItem(list, onQuestionClick, index)
    }
}

/**
 * Draws one question cell. The status chooses the drawable, and the entry's id is both the number
 * shown and the value handed to onQuestionClick.
 */
@Composable
private fun LazyGridItemScope.NumberingItem(
    list: List<QuestionStatus2>,
    onQuestionClick: (Int) -> Unit,
    index: Int
) {
    // Each cell reports its own question id, whatever the cell passes back.
    when (list[index].status) {
        QuestionStatus.ANSWERED_QUESTION -> {
            QuestionNumberWithBackgroundColor(
                modifier = Modifier
                    .padding(8.dp),
                R.drawable.ic_answered,
                list[index].id,
                onIndexClick = { onQuestionClick(list[index].id) }
            )
        }
        QuestionStatus.NOT_ANSWERED_QUESTION -> {
            QuestionNumberWithBackgroundColor(
                modifier = Modifier
                    .padding(8.dp),
                R.drawable.ic_unanswered,
                list[index].id,
                onIndexClick = { onQuestionClick(list[index].id) }
            )
        }
        QuestionStatus.NOT_VISITED_QUESTION -> {
            // Only the not-visited branch passes enabled = false. Its onIndexClick lambda is still
            // built the same way as in the other branches.
            QuestionNumberWithBackgroundColor(
                modifier = Modifier
                    .padding(8.dp),
                R.drawable.ic_not_visited,
                list[index].id,
                enabled = false,
                onIndexClick = { onQuestionClick(list[index].id) }
            )
        }
        QuestionStatus.MARKED_FOR_REVIEW_QUESTION -> {
            QuestionNumberWithBackgroundColor(
                modifier = Modifier
                    .padding(8.dp),
                R.drawable.ic_marked_for_review,
                list[index].id,
                onIndexClick = { onQuestionClick(list[index].id) }
            )
        }
        // Same as the other branches apart from the drawable. Any change to padding or click
        // handling must be made in all five branches to stay consistent.
        QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION -> {
            QuestionNumberWithBackgroundColor(
                modifier = Modifier
                    .padding(8.dp),
                R.drawable.ic_answer_marked,
                list[index].id,
                onIndexClick = { onQuestionClick(list[index].id) }
            )
        }
    }
}
