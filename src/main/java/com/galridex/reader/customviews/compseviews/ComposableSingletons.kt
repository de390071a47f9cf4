package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    /**
     * Fixed list of four sections with only the first selected; both callbacks are empty, so taps
     * in this menu change nothing.
     */
    val subjectMenuComposable: @Composable () -> Unit = {
        val localUAUD = listOf(
            SectionData(
                id = 1,
                name = "Science",
                isSelected = true
            ), SectionData(
                id = 2,
                name = "Scivanvlaence",
                isSelected = false
            ), SectionData(
                id = 3,
                name = "Maths",
                isSelected = false
            ), SectionData(
                id = 4,
                name = "Sciavlkmvaaaence",
                isSelected = false
            )
        )
        val modifier = Modifier
        horizontalSubjectMenu(modifier, localUAUD, { }, { })
    }
}
