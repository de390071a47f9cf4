/*
 * Renders a card for the current monthly plan inside a padded, full-width ConstraintLayout. An
 * instance keeps the subscription UI state and callbacks, and calling it as a composable with a
 * selection flag, a margin and a month label draws the card. The inner layout holds an optional
 * checkmark at its top-start corner and a centered column. The column shows a bold title and a
 * price line that formats monthlyPrice from the state. Because that value is read during
 * composition, the price text recomposes when the state changes.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * The State holder is kept instead of a snapshot, so each call to invoke reads the latest
 * SubscriptionUiState.
 */
class SelectPlansContent(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val stateSelected: String,
    private val stateNotSelected: String,
    private val onAnnualClicked: () -> Unit,
    private val onMonthlyClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit
) {

    @Composable
    operator fun invoke(isAnnualSelected: Boolean, normalMargin: Dp, month: String) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.zm_margin_medium))
        ) {
            ConstraintLayout {
                // Both references are created on every composition, even when the checkmark branch
                // below is skipped.
                val (checkmarkRef, textRef) = createRefs()

                // Checkmark shown while the annual plan is not selected
                if (!isAnnualSelected) {
                    Image(
                        painter = painterResource(R.drawable.ic_subscriptiopn_checkmark),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(checkmarkRef) {
                                // The checkmark is offset by normalMargin from the inner layout's
                                // top and start and is not linked to the text column.
                                top.linkTo(parent.top, normalMargin)
                                start.linkTo(parent.start, normalMargin)
                            }
                            .clearAndSetSemantics { }
                    )
                }

                Column(
                    modifier = Modifier.constrainAs(textRef) {
                        // With top and bottom linked by normalMargin and start and end linked to
                        // the parent, the column is centered and keeps that margin above and
                        // below.
                        top.linkTo(parent.top, normalMargin)
                        bottom.linkTo(parent.bottom, normalMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title Text
                    val titleText = "$month (${stringResource(R.string.zm_subscription_period_current_plan_738041)})"

                    // Kept to one line so that a long month or translated label is cut with an
                    // ellipsis instead of wrapping.
                    Text(
                        text = titleText,
                        modifier = Modifier.padding(dimensionResource(R.dimen.zm_margin_smallest)),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // Show Monthly Price
                    Text(
                        text = stringResource(
                            R.string.zm_subscription_monthly_price_501873,
                            onUiStateChanged.value.monthlyPrice
                        ),
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.zm_margin_smallest),
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
