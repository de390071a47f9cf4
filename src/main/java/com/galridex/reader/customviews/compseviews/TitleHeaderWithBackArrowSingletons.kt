/*
 * Holds one composable lambda that draws TitleHeaderWithBackArrow with a fixed header name and an
 * arrow handler that does nothing.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object TitleHeaderWithBackArrowSingletons {
    val lambda: @Composable () -> Unit = {
        TitleHeaderWithBackArrow(modifier = Modifier, headerName = "CAT Mock test 1", onArrowClick = {})
    }
}
