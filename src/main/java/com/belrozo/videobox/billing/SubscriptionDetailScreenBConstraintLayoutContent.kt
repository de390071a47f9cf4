/*
 * Builds the body of a subscription plan screen inside a ConstraintLayout, stacking a header, a
 * title block, a feature card, a subscribe button and a footer from top to bottom. Each piece gets
 * its own ref, and its top edge is linked to the bottom of the piece above it. All text that
 * depends on prices or trial days comes from one SubscriptionUiState snapshot, read at the start
 * of each composition. The footer is a classic TextView hosted through AndroidView, so it can show
 * the CharSequence produced by SubscriptionFooterText.build.
 */
package com.belrozo.videobox.billing

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Must be called from within a ConstraintLayout content block, since every child is placed with
 * constrainAs on refs created here; the caller supplies the margins and the click callbacks.
 */
@Composable
internal fun ConstraintLayoutScope.SubscriptionDetailScreenBConstraintLayoutContent(
    normalMargin: Dp,
    bigMargin: Dp,
    bigMargin24dp: Dp,
    onUiStateChanged: State<SubscriptionUiState>,
    isAnnualSelected: Boolean,
    onSubscribeClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onCallApi: () -> Unit,
    isFreeTrial: Boolean,
    modifier: Modifier,
) {
    // Five refs, one per visual block, destructured in the order the blocks are linked below.
    val (titleRef, cardRef, headerRef, buttonRef, footerRef) = createRefs()
    // Reading value inside composition makes this function recompose whenever the state holder
    // emits a new SubscriptionUiState.
    val state = onUiStateChanged.value

    // The header is pinned to the parent's top and sides, with its bottom tied to the title's top.
    Surface(
        modifier = Modifier.constrainAs(headerRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(titleRef.top)
        },
        color = MaterialTheme.colorScheme.surface
    ) {
        // The returned value is invoked right away, so its content composes inside this Surface.
        SubscriptionDetailContent(
            onUiStateChanged = onUiStateChanged,
            onCallApi = onCallApi,
            modifier = modifier,
            bigMargin = normalMargin,
            onMonthlyClicked = onMonthlyClicked,
            onAnnualClicked = onAnnualClicked,
            onSubscribeClicked = onSubscribeClicked,
        ).invoke()
    }

    // The title choice looks only at annual trial days, whichever plan is currently selected.
    val title = if (state.productAnnualPriceFreeTrialDays > 0) stringResource(R.string.zm_subscription_plan_title_738041) else stringResource(R.string.zm_subscription_plan_title_no_trail_738041)
    Column(
        modifier = Modifier
            .constrainAs(titleRef) {
                top.linkTo(headerRef.bottom, margin = normalMargin)
                bottom.linkTo(cardRef.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(top = normalMargin),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        // While loading or on error the subtitle is null, and the second Text below is skipped
        // entirely.
        val subMargin = if (state.isLoading || state.isError) {
            null
        } else {
            // Picks one of four subtitle forms from the selected plan and whether that plan has
            // trial days; the currency code is concatenated between two formatted string
            // resources.
            if (isAnnualSelected) {
                if (state.productAnnualPriceFreeTrialDays > 0) {
                    // Price amounts are divided by 1,000,000 to get currency units, e.g.
                    // 59_990_000 becomes "59.99"; String.format uses the default locale, so the
                    // decimal separator may be a comma.
                    stringResource(R.string.zm_subscription_plan_sub_title_free_738041, state.productAnnualPriceFreeTrialDays) + state.productPriceCurrencyCode.orEmpty() + stringResource(R.string.zm_subscription_plan_sub_title_free_per_year_738041, String.format("%.2f", (state.productAnnualPriceAmount / 1_000_000.0)))
                } else {
                    // Without a trial, the annual amount is also shown per month, e.g. 59_990_000
                    // / 1e6 / 12 = 4.99916… which formats as "5.00".
                    stringResource(R.string.zm_subscription_plan_sub_title_per_year_1_738041, state.productAnnualRegularPrice.orEmpty()) + state.productPriceCurrencyCode.orEmpty() + stringResource(R.string.zm_subscription_plan_sub_title_per_year_2_738041, String.format("%.2f", (state.productAnnualPriceAmount / 1_000_000.0) / 12))
                }
            } else {
                // Monthly branch, used when the annual plan is not selected.
                if (state.productMonthPriceFreeTrialDays > 0) {
                    stringResource(R.string.zm_subscription_plan_sub_title_free_738041, state.productMonthPriceFreeTrialDays) + state.productPriceCurrencyCode.orEmpty() + stringResource(R.string.zm_subscription_plan_sub_title_per_year_2_738041, String.format("%.2f", (state.productMonthPriceAmount / 1_000_000.0)))
                } else {
                    // This form shows only the regular monthly price string, with no currency code
                    // or formatted amount.
                    stringResource(R.string.zm_subscription_plan_sub_title_per_month_738041, state.productMonthRegularPrice.orEmpty())
                }
            }
        }
        // Renders the subtitle only when a subtitle was computed.
        if (subMargin != null) {
            Text(
                text = subMargin,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    // The card has a top constraint and side margins but no bottom constraint, so its height comes
    // from its content.
    Column(
        modifier = Modifier
            .constrainAs(cardRef) {
                top.linkTo(titleRef.bottom, margin = bigMargin24dp)
                start.linkTo(parent.start, margin = normalMargin)
                end.linkTo(parent.end, margin = normalMargin)
            }
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (isSystemInDarkTheme()) colorResource(R.color.zm_v1_gray_500_alpha15)
                else colorResource(R.color.zm_v1_white)
            )
    ) {
        // A dimension resource is used as the checkmark size, so the icon matches that dimension
        // value in dp.
        val iconSize = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
        Text(
            text = stringResource(R.string.zm_subscription_plan_description_1_738041),
            modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin),
            fontSize = 20.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        // The feature rows render in this fixed order, and the last id in the list drives the
        // bottom-padding check below.
        for (resId in listOf(
            R.string.zm_subscription_plan_description_2_738041,
            R.string.zm_subscription_plan_description_3_738041,
            R.string.zm_subscription_plan_description_4_738041,
            R.string.zm_subscription_plan_description_5_738041,
            R.string.zm_subscription_plan_description_6_738041
        ) ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        start = normalMargin,
                        top = normalMargin,
                        end = normalMargin,
                        // only the last row keeps a bottom margin inside the card
                        bottom = if (resId == R.string.zm_subscription_plan_description_6_738041) normalMargin else 0.dp
                    )
            ) {
                // A null contentDescription marks the checkmark as decorative for accessibility.
                Image(
                    painter = painterResource(id = R.drawable.zm_green_checkmarks),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).padding()
                )
                Text(
                    text = stringResource(id = resId),
                    modifier = Modifier.padding(start = normalMargin),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    // The button height is fixed from a dimension resource through Dimension.value, not measured
    // from its label.
    val buttonHeight = dimensionResource(R.dimen.zm_item_height_normal)
    Button(
        onClick = {
            if (isFreeTrial) {
                onSubscribeClicked()
            } else {
                onSubscribeClicked()
            }
        },
        modifier = Modifier
            .constrainAs(buttonRef) {
                top.linkTo(cardRef.bottom, margin = normalMargin)
                start.linkTo(parent.start, margin = normalMargin)
                end.linkTo(parent.end, margin = normalMargin)
                height = Dimension.value(buttonHeight)
            },
        enabled = true,
        shape = RoundedCornerShape(normalMargin),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
    ) {
        Text(text = stringResource(R.string.zm_subscription_plan_description_1_738041))
    }

    // The footer's trial flag is true when either plan offers trial days, regardless of which plan
    // is selected.
    val footerText = SubscriptionFooterText.build(
        LocalContext.current,
        state.productAnnualPriceFreeTrialDays > 0 || state.productMonthPriceFreeTrialDays > 0
    )
    // The factory creates the TextView once; update runs again on recomposition and reassigns
    // footerText each time.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = Modifier
            .constrainAs(footerRef) {
                top.linkTo(buttonRef.bottom, margin = bigMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .padding(bottom = normalMargin),
        update = { textView -> textView.text = footerText }
    )
}
