/*
 * Holds one ready-made composable lambda that draws HorizontalInstructionsMenu with four fixed
 * entries, each pairing a numeric id, a label and a drawable, so any composable slot can take it
 * directly.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galridex.learn.reader.R

object HorizontalScrollableInstructionsMenuSingletons {
    /**
     * Built once when the object is first used, so all callers share this lambda; the item list is
     * created again each time it runs.
     */
    val instructionsMenuLambda: @Composable () -> Unit = {
        HorizontalInstructionsMenu(
            modifier = Modifier,
            instructionsItemList = listOf(
                MenuItem(1, "Quiz attempts", R.drawable.ic_quiz_attempts),
                MenuItem(2, "View instructions", R.drawable.view_instructions),
                MenuItem(3, "Question paper", R.drawable.ic_view_question),
                MenuItem(4, "Calculator", R.drawable.img_calculator)
            ),
            onClick = {}
        )
    }
}
