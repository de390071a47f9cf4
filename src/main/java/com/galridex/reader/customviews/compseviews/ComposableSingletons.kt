/*
 * Holds one shared composable lambda that builds a fixed list of four SectionData entries and
 * passes it to horizontalSubjectMenu.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    /**
     * The lambda is created once on the object, but the list inside is rebuilt on each
     * composition; only sectionId 1 starts selected, and both callbacks passed below do nothing.
     */
    val subjectMenuComposable: @Composable () -> Unit = {
        val localUAUD = listOf(
            SectionData(
                sectionId = 1,
                sectionName = "Science",
                isSelected = true
            ), SectionData(
                sectionId = 2,
                sectionName = "Scivanvlaence",
                isSelected = false
            ), SectionData(
                sectionId = 3,
                sectionName = "Maths",
                isSelected = false
            ), SectionData(
                sectionId = 4,
                sectionName = "Sciavlkmvaaaence",
                isSelected = false
            )
        )
        val modifier = Modifier
        horizontalSubjectMenu(modifier, localUAUD, { }, { })
    }
}
