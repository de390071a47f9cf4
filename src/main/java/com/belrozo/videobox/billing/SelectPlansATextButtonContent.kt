/*
 * Composable row content for the subscribe button. It picks a label from the trial length of the
 * selected billing period and draws it as bold, centered white text. It reads uiState.value during
 * composition, so the label follows later changes to the subscription state.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

internal class SelectPlansATextButtonContent(
    private val isAnnualSelected: Boolean,
    private val uiState: State<SubscriptionUiState>
) : @Composable
RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Each period checks only its own trial count. For example, with annual selected and
        // annualTrialDays = 7, the label is the free-trial string formatted with 7. A count of 0
        // or below falls back to the upgrade-now string.
        val text = if (isAnnualSelected) {
            if (uiState.value.annualTrialDays > 0) {
                stringResource(R.string.zm_subscription_start_free_trial_501873, uiState.value.annualTrialDays)
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        } else {
            if (uiState.value.monthlyTrialDays > 0) {
                stringResource(R.string.zm_subscription_start_free_trial_501873, uiState.value.monthlyTrialDays)
            } else {
                stringResource(R.string.zm_subscription_upgrade_now_501873)
            }
        }
        // The explicit color, size, weight and alignment override the matching bodyLarge values,
        // and the remaining style attributes come from the theme.
        Text(
            text,
            color = colorResource(R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
