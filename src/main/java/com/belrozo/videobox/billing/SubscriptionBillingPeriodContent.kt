/*
 * Draws the annual billing-period option as children of a ConstraintLayout scope. When
 * isAnnualSelected is true, a checkmark is pinned to the top end. A column is pinned to the top
 * start and holds the annual label with a gradient discount badge, then a price line read from the
 * view model's state. invoke() must run inside composition. It records the scope's helpers hash,
 * resets the scope, declares the constrained children, and then reports any change in that hash
 * through onHelpersChanged.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import us.zoom.proguard.SubscriptionViewModel
import us.zoom.videomeetings.R

/**
 * Accepts ConstraintLayoutScope receiver,
 * invokes onHelpersChanged when the helpers of the scope change.
 */
class SubscriptionBillingPeriodContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val isAnnualSelected: Boolean,
    private val normalMargin: Dp,
    val onUiStateChanged: State<SubscriptionViewModel.UiState>,
    private val annual: String,
    private val smallMargin: Dp,
    private val discount: String
) {
    /* ConstraintLayout content */
    @Composable
    operator fun invoke() {
        // The hash is captured before reset so the check at the end can tell whether declaring
        // children this pass changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first keeps references and constraints from an earlier composition
        // from piling up alongside the ones created below.
        scope.reset()
        with(scope) {
            val refs = createRefs()
            val checkmarkRef = refs.a()
            val contentRef = refs.i()
            // The checkmark exists only for the selected option, so nothing is constrained to
            // checkmarkRef when annual is not selected.
            if (isAnnualSelected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_subscriptiopn_checkmark),
                    contentDescription = null, // decorative element
                    modifier = Modifier.constrainAs(checkmarkRef) {
                        // Both offsets use normalMargin, so the checkmark sits inset by the same
                        // distance from the top and end edges.
                        top.linkTo(parent.top, margin = normalMargin)
                        end.linkTo(parent.end, margin = normalMargin)
                    }.clearAndSetSemantics { }
                )
            }
            Column(
                modifier = Modifier
                    .constrainAs(contentRef) {
                        // The column's top uses the same margin as the checkmark, so the label row
                        // lines up with the checkmark vertically.
                        start.linkTo(parent.start, margin = normalMargin)
                        top.linkTo(parent.top, margin = normalMargin)
                    },
                verticalArrangement = Arrangement.f(),
                horizontalAlignment = Alignment.u()
            ) {
                Row {
                    Text(
                        text = annual,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.zm_margin_smallest),
                                top = 0.dp,
                                end = dimensionResource(id = R.dimen.zm_margin_smallest),
                                bottom = 0.dp
                            ),
                        color = MaterialTheme.colorScheme.m0(),
                        fontWeight = FontWeight.c(),
                        overflow = TextOverflow.c(),
                        maxLines = 1,
                        style = MaterialTheme.typography.d()
                    )
                    // Clipping comes before the background, so the gradient is confined to the
                    // rounded shape; the padding is applied after, so it insets the discount text
                    // inside the badge.
                    Row(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(smallMargin)
                            )
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        colorResource(id = R.color.zm_v2_annual_save_gradient_color_left),
                                        colorResource(id = R.color.zm_v2_annual_save_gradient_color_right)
                                    )
                                )
                            )
                            .padding(start = smallMargin, top = 0.dp, end = smallMargin, bottom = 0.dp)
                    ) {
                        Text(
                            text = discount,
                            color = colorResource(id = R.color.zm_v2_annual_save_txt_color),
                            fontWeight = FontWeight.c(),
                            overflow = TextOverflow.c(),
                            maxLines = 1,
                            style = MaterialTheme.typography.d()
                        )
                    }
                }

                // Each cast assumes the state is Success; any other UiState value throws a
                // ClassCastException here. The second part divides the yearly price by 12 and
                // formats it to two decimals in the default locale, so 119.99 gives 9.99916…,
                // shown as "10.00", and some locales print a comma instead of a point.
                Text(
                    text = stringResource(
                        R.string.zm_subscription_period_annual_738041,
                        (onUiStateChanged.value as SubscriptionViewModel.UiState.Success).monthlyPrice
                    ) + " (${
                        (onUiStateChanged.value as SubscriptionViewModel.UiState.Success).currencyCode
                    }${stringResource(
                        id = R.string.zm_subscription_monthly_price_501873,
                        String.format(
                            "%.2f",
                            (onUiStateChanged.value as SubscriptionViewModel.UiState.Success).priceYearly / 12
                        )
                    )})",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.zm_margin_smallest),
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    overflow = TextOverflow.c(),
                    maxLines = 1,
                    style = MaterialTheme.typography.d()
                )
            }
        }

        // A different hash means this pass added or changed helpers, so the owner is told and can
        // lay out again.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
