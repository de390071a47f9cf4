/*
 * Picks what the subscription detail area shows from the current SubscriptionUiState: a spinner
 * while loading, a padded error message on failure, otherwise the plan picker. The caller builds
 * this composable function object with the state holder and callbacks, then invokes it during
 * composition. Reading State.value inside invoke means the branch is chosen again whenever the
 * state changes.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

class SubscriptionDetailContent(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val bigMargin: Dp,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when {
            // Loading is tested first, so a state flagged as both loading and error shows the
            // spinner.
            onUiStateChanged.value.isLoading -> {
                // The modifier given to the class sizes the spinner slot, not LoadingContent
                // itself.
                LoadingContent(loadingContent = { LoadingSmallContent(modifier = modifier) }, callApi = { onCallApi() })
            }
            onUiStateChanged.value.isError -> {
                // Padding follows fillMaxWidth, so the margin is inset inside the full width.
                Column(
                    modifier
                        .fillMaxWidth()
                        .padding(bigMargin),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.zm_subscription_error_message_287238),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                // The State holder itself is passed rather than its value, so SelectPlans reads
                // the current state on its own.
                SelectPlans(onUiStateChanged, onMonthlyClicked = onMonthlyClicked, onAnnualClicked = onAnnualClicked, onSubscribeClicked = onSubscribeClicked)
            }
        }
    }
}

/** The spinner the plan header shows while the plans load. */
@Composable
private fun LoadingSmallContent(modifier: Modifier) {
    // Filling the width lets centre alignment place the indicator in the middle of the row.
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
