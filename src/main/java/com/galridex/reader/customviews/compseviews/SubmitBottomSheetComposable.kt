/*
 * Shows a modal confirmation sheet with a title, a description and two action buttons, plus a
 * preview that renders it with sample quiz-submission text. SubmitBottomSheet keeps its own
 * visibility flag, which starts as true. A dismiss request either goes to the caller's secondary
 * callback or clears that flag. The description and both buttons are delegated to
 * DecisionButtonWithDescription, which receives the caller's labels and callbacks unchanged.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

/**
 * Renders the sheet inside a full-size white Surface with fixed quiz-submission texts. Both
 * callbacks are empty, so tapping either button in the preview has no effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun ShowSubmitBottomSheet() {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    var showBottomSheet by remember { mutableStateOf(true) }

    Surface(
        modifier =
            Modifier
                .fillMaxSize()
                .wrapContentSize()
                .background(Color.White),
    ) {
        SubmitBottomSheet(
            title = "Submit quiz",
            description = "Are you sure you want to submit your responses? You will not be able to edit your response once you submit.",
            primaryCtaText = "Submit",
            secondaryCtaText = "Cancel",
            onPrimaryCtaClick = {},
            onSecondaryCtaClick = {},
        )
    }
}

/**
 * The sheet is shown while the remembered local flag is true. If secondaryOnDismiss is true, a
 * dismiss request (back press, outside tap or swipe down) calls onSecondaryCtaClick and leaves the
 * flag set, so closing is up to the caller. Otherwise the sheet hides itself without notifying the
 * caller. Nothing here sets the flag back to true, so a hidden sheet stays hidden for as long as
 * this composable remains in composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongParameterList")
fun SubmitBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    secondaryOnDismiss: Boolean = false,
    primaryCtaText: String,
    secondaryCtaText: String,
    onPrimaryCtaClick: () -> Unit,
    onSecondaryCtaClick: () -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-expanded
    // resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    var showBottomSheet by remember { mutableStateOf(true) }
    if (showBottomSheet) ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = {
            if (secondaryOnDismiss) {
                // The flag is not cleared on this path, so the sheet stays visible unless the
                // callback removes this composable or changes its inputs.
                onSecondaryCtaClick()
            } else {
                showBottomSheet = false
            }
        },
        sheetState = sheetState,
        dragHandle = {},
        content = {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
                        )
                        .padding(top = 8.dp, bottom = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The sheet's built-in handle is replaced by the empty dragHandle lambda and drawn
                // here instead. It sits centred at the top of a white box with 28 dp rounded top
                // corners and 8 dp top and 16 dp bottom padding.
                BottomSheetDefaults.DragHandle(
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }

            Column(
                modifier =
                    Modifier
                        .background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is 18 sp bold text in the bundled font with 12 dp side padding. The
                // Column's CenterHorizontally alignment centres it.
                Text(
                    text = title,
                    modifier =
                        Modifier
                            .padding(horizontal = 12.dp),
                    style =
                        TextStyle(
                            color = Color(0xFF1D1B1E),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.manrope_bold)),
                            lineHeight = 24.sp,
                        ),
                )

                // The description text and both buttons come from this call. Each button lambda
                // simply forwards to the matching callback passed into SubmitBottomSheet.
                DecisionButtonWithDescription(
                    modifier = Modifier,
                    description = description,
                    primaryCtaLabel = primaryCtaText,
                    secondaryCtaLabel = secondaryCtaText,
                    onPrimaryCtaClick = { onPrimaryCtaClick() },
                    onSecondaryCtaClick = { onSecondaryCtaClick() },
                )

                // Leaves 24 dp of white space below the buttons at the bottom of the sheet.
                Spacer(Modifier.height(24.dp))
            }
        },
    )
}
