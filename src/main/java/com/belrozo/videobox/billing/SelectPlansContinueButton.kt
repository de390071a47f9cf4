/*
 * Supplies the content of the select-plans continue button: a centered, medium-weight, 17sp label
 * whose color is switched by whether the annual plan is selected.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The RowScope composable return type lets the result be passed directly as a TextButton's content
 * parameter.
 */
internal fun continueButton(
    isAnnualSelected: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(
            id = us.zoom.videomeetings.R.string.zm_btn_continue
        ),
        style = MaterialTheme.typography.bodyLarge,
        color = if (isAnnualSelected) {
            // The white resource is used only when the annual plan is the current choice.
            colorResource(
                id = us.zoom.videomeetings.R.color.zm_v1_white_600
            )
        } else {
            // Every other state, including monthly being chosen, uses the gray resource.
            colorResource(
                id = us.zoom.videomeetings.R.color.zm_v1_gray_C600_alpha63
            )
        },
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}
