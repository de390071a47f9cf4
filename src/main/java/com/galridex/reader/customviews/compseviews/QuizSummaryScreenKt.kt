/*
 * Draws a quiz summary page: a header with a back arrow, a scrolling list of groups with status
 * labels and their sections, a divider, and a decision area kept below the list. Confirming in
 * that area sets a remembered flag, which lays a submit bottom sheet over the page. The sheet's
 * primary action calls onSubmitQuiz and its secondary action clears the flag again. The header
 * arrow and the decision area's secondary action both call onBackPress. A preview shows the screen
 * with an empty list on a gray surface.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R
import com.galridex.reader.models.QuizSummaryModel

/**
 * With an empty list, no group rows appear, so the preview shows only the header, the top spacer,
 * the subtitle and the decision area.
 */
@Preview
@Composable
fun QuizSummaryBackground() {
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {
        QuizSummaryScreen(
            modifier = Modifier,
            quizSummaryData = emptyList(),
            onBackPress = {},
            onSubmitQuiz = {}
        )
    }
}

/**
 * Only the caller's modifier reaches the outer Box, and fillMaxSize is added to it; title and
 * subtitle fall back to the defaults when the caller leaves them out.
 */
@Composable
fun QuizSummaryScreen(
    title: String = "CAT Mock test 1",
    subtitle: String = "Quiz Summary",
    modifier: Modifier,
    quizSummaryData: List<QuizSummaryModel>,
    onBackPress: () -> Unit,
    onSubmitQuiz:() -> Unit
) {
    // The flag starts false, so the sheet is hidden when the screen first shows; remember keeps it
    // across recompositions but not after the screen leaves the composition.
    val submitPopup = remember { mutableStateOf(false) }
    // A Box is used so that the popup layer, declared after the Column, draws on top of it.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            TitleHeaderWithBackArrow(
                modifier = Modifier,
                headerName = title,
                onArrowClick = {
                    onBackPress()
                }
            )
            // weight(1f) gives the list only the height left after the header, divider and
            // decision area, so those stay on screen while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                item {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 24.dp),
                        style = TextStyle(
                            color = Color(0xFF1D1B1E),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.manrope_medium))
                        )
                    )
                }
                // Rows are built by index because each label depends on the item's position; an
                // empty list adds no rows.
                items(quizSummaryData.size) { index ->
                    val currentItem = quizSummaryData[index]
                    // With three items, where item 1 is not attempted and item 2 is attempted, the
                    // labels are current group, yet to be attempted, and attempted group.
                    val desc = when {
                        // The first item is always labeled as the current group, whatever its
                        // isAttempted value.
                        index == 0 -> "(current group)"
                        !currentItem.isAttempted -> "(yet to be attempted)"
                        else -> "(attempted group; view not allowed; edit not allowed)"
                    }

                    // The divider inside the body follows isAttempted alone, so the first item
                    // gets one if it is attempted, even though it is labeled current.
                    QuizSummaryScreenBody(
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        titleName = "${currentItem.title} $desc",
                        showDivider = currentItem.isAttempted,
                        quizSectionDataValue = currentItem.listOfSections
                    )
                    // The gap goes only between rows: with three items, spacers follow items 0 and
                    // 1 but not item 2.
                    if (index != quizSummaryData.size - 1)
                        Spacer(modifier = Modifier.size(24.dp))
                }
            }
            Divider(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF1EFFF)))
            // The primary action only opens the confirmation sheet and does not submit; the
            // secondary action leaves through onBackPress.
            DecisionButtonWithDescription(
                modifier = Modifier,
                description = "Are you sure you want to submit? Dear candidate, once you’ve submitted, you cannot revisit and edit your responses.",
                onPrimaryCtaClick = {
                    submitPopup.value = true
                },
                onSecondaryCtaClick = {
                    onBackPress()
                }
            )
        }

        // The overlay is composed only while the flag is true; its transparent full-size Box puts
        // the sheet at the bottom center.
        if (submitPopup.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                contentAlignment = Alignment.BottomCenter
            ) {
                // isOpen stays true because visibility is controlled by submitPopup; Cancel, or
                // dismissing the sheet, hides it by clearing that flag.
                SubmitBottomSheet(
                    title = "Submit quiz",
                    secondaryOnDismiss = true,
                    description = "Are you sure you want to submit your responses? You will not be able to edit your response once you submit.",
                    primaryCtaText = "Submit",
                    secondaryCtaText = "Cancel",
                    onPrimaryCtaClick = onSubmitQuiz,
                    onSecondaryCtaClick = {
                        submitPopup.value = false
                    }
                )
            }
        }
    }
}
