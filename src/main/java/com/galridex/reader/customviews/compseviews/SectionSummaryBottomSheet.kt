/*
 * Builds the Compose bottom sheet that lists the status of each question in a section, plus a
 * preview stub and the row used for each entry. SectionSummaryBottomSheetComposable owns the
 * sheet's open flag and its animated sheet state. For each item it maps the item's QuestionStatus
 * to a fixed English label and draws it through QuestionStatusRow. The Close button first animates
 * the sheet out, and only then drops it from composition.
 */
package com.galridex.reader.customviews.compseviews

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R
import kotlinx.coroutines.launch

/**
 * Because the function carries the experimental annotation itself rather than opting in, any
 * caller must also opt in to the experimental Material 3 API.
 */
@ExperimentalMaterial3Api
@Composable
fun SectionSummaryBottomSheetPreview() {

    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    var isVisible by remember {
        mutableStateOf(true)
    }
    // The surface fills the screen with a white background, and its content block is empty.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize()
            .background(Color.White)
    ) {
    }
}

/**
 * Lays out one summary line at a fixed 40 dp height: a numbered badge, a 16 dp gap, then the
 * status label. The caller's modifier is applied before the width and height, so padding passed in
 * adds to the 40 dp.
 */
@Composable
fun QuestionStatusRow(modifier: Modifier, item: QuestionsStatusValue, text: String, index: Int) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge shows the item's numberOfQuestions value. Its highlighted flag is true only
        // for NOT_VISITED_QUESTION items. The badge's click handler does nothing.
        QuestionNumberWithBackgroundColor(
            modifier = Modifier,
            questionNumber = item.numberOfQuestions,
            size = 40.dp,
            highlighted = item.state == QuestionStatus.NOT_VISITED_QUESTION,
            onIndexClick = {}
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = text,
            style = TextStyle(
                color = Color(0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.manrope_semibold)),
                lineHeight = 24.sp
            )
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionSummaryBottomSheetComposable(
    modifier: Modifier = Modifier,
    sectionTitle: String,
    questionsStatusValueItems: List<QuestionsStatusValue>
) {
    // Passing true skips the partially expanded state, so the sheet opens fully expanded and hides
    // without stopping halfway.
    val sheetState = rememberModalBottomSheetState(true)
    val scope = rememberCoroutineScope()
    // The flag starts true, so the sheet shows on first composition. Only a dismiss request or a
    // finished hide sets it to false, and nothing here sets it back.
    var isOpen by remember { mutableStateOf(true) }
    // dragHandle is left empty so the default handle is suppressed and the rounded header below
    // supplies the only handle.
    if (isOpen) ModalBottomSheet(
        onDismissRequest = { isOpen = false },
        sheetState = sheetState,
        dragHandle = {}
    ) {
        // Custom drag handle on a rounded header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .padding(top = 8.dp, bottom = 16.dp)
        ) {
            // The stock handle is reused but centred inside the white header, which carries the 28
            // dp top corners.
            BottomSheetDefaults.DragHandle(modifier = Modifier.align(Alignment.Center))
        }
        Column(
            modifier = Modifier
                .background(Color.White)
        ) {
            Text(
                text = sectionTitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = TextStyle(
                    color = Color(0xFF1D1B1E),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.manrope_bold)),
                    lineHeight = 24.sp
                )
            )
            Spacer(modifier = Modifier.size(24.dp))
            // The list has no bounded height of its own, so long lists scroll within the sheet.
            LazyColumn(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Items are addressed by index, and each row reads the same list entry again by
                // that index.
                items(questionsStatusValueItems.size) {
                    // The when covers each QuestionStatus case listed here to pick a label. For
                    // example, an item in state MARKED_FOR_REVIEW_QUESTION gets the text "Marked
                    // for review". Every row gets the same 24 dp bottom padding.
                    when (questionsStatusValueItems[it].state) {
                        QuestionStatus.ANSWERED_QUESTION -> {
                            QuestionStatusRow(
                                modifier = Modifier.padding(bottom = 24.dp),
                                item = questionsStatusValueItems[it],
                                text = "Answered", R.drawable.ic_answered
                            )
                        }

                        QuestionStatus.NOT_ANSWERED_QUESTION -> {
                            QuestionStatusRow(
                                modifier = Modifier.padding(bottom = 24.dp),
                                item = questionsStatusValueItems[it],
                                text = "Not Answered", R.drawable.ic_unanswered
                            )
                        }

                        QuestionStatus.NOT_VISITED_QUESTION -> {
                            QuestionStatusRow(
                                modifier = Modifier.padding(bottom = 24.dp),
                                item = questionsStatusValueItems[it],
                                text = "Not Visited", R.drawable.ic_not_visited
                            )
                        }

                        QuestionStatus.MARKED_FOR_REVIEW_QUESTION -> {
                            QuestionStatusRow(
                                modifier = Modifier.padding(bottom = 24.dp),
                                item = questionsStatusValueItems[it],
                                text = "Marked for review",
                                R.drawable.ic_marked_for_review
                            )
                        }

                        QuestionStatus.ANSWERED_AND_MARKED_FOR_REVIEW_QUESTION -> {
                            QuestionStatusRow(
                                modifier = Modifier.padding(bottom = 24.dp),
                                item = questionsStatusValueItems[it],
                                text = "Answered & marked for review (will be considered for evaluation)",
                                R.drawable.ic_answer_marked
                            )
                        }
                    }
                }
            }
            // Close runs the hide animation in the remembered scope instead of flipping the flag
            // directly, so the sheet slides down before it is removed.
            SubmitButton(modifier = Modifier, text = "Close", onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion also runs when the hide coroutine is cancelled. The
                    // visibility check keeps the sheet composed if the hide was interrupted and
                    // the sheet is still showing.
                    if (!sheetState.isVisible) {
                        isOpen = false
                    }
                }
            })
        }
    }
}
