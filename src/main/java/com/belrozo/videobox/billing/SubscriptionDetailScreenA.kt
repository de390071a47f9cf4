/*
 * Renders a subscription plan picker in Compose: a back-button row, then either a progress
 * indicator, an annual/monthly chooser with a subscribe button, or nothing more, depending on
 * flags in SubscriptionUiState. All of it reads one State<SubscriptionUiState> that
 * SubscriptionDetailScreenA passes unchanged to SelectPlansA. Neither composable writes that
 * state; taps are only reported through the supplied callbacks. The selected row and the button's
 * price change only when the caller updates the state in response to those callbacks. The preview
 * functions feed fixed states through MutableStateFlow.collectAsState to show each branch.
 */
package com.belrozo.videobox.billing

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.videomeetings.R
import us.zoom.proguard.SubscriptionUiState

/**
 * Emits the given loading UI and then calls callApi in the same composition pass, so the call
 * happens each time this function is composed. Here that is whenever SubscriptionDetailScreenA
 * recomposes while isLoading is true.
 */
@Composable
internal fun LoadingContent(
    loadingContent: @Composable () -> Unit,
    callApi: () -> Unit
) {
    loadingContent()
    callApi()
}

/**
 * Draws the two plan rows and the subscribe button from onUiStateChanged.value, including which
 * row is selected. Reading State.value during composition subscribes this composable, so it
 * redraws when the state object is replaced.
 */
@Composable
fun SelectPlansA(
    onUiStateChanged: State<SubscriptionUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.zm_margin_medium))
    ) {
        val (plans, subscribeButton) = createRefs()
        val smallMargin = dimensionResource(R.dimen.zm_margin_small)
        val normalMargin = dimensionResource(R.dimen.zm_margin_normal)
        val itemHeight = dimensionResource(R.dimen.zm_item_height_normal)
        // The discount percent comes from the numeric productMonthPriceAmount and
        // productAnnualPriceAmount. The prices shown in the rows and on the button come from the
        // RegularPrice strings, so the badge and the displayed prices use different fields of the
        // state.
        val percent = SubscriptionPriceUtils.getDiscountPercent(
            onUiStateChanged.value.productMonthPriceAmount,
            onUiStateChanged.value.productAnnualPriceAmount
        )
        // The percent is the string resource's format argument, and a literal "%" is appended
        // afterwards. For a percent of 17, the text is the formatted resource immediately followed
        // by "%".
        val discountText = stringResource(R.string.zm_subscription_btn_pro_discount_287238, percent) + "%"
        // Read once here for the button label; each row re-reads the same flag inside the loop.
        val isAnnualSelected = onUiStateChanged.value.isAnnualSelected
        val annual = stringResource(R.string.zm_subscription_annual_501873)
        val monthly = stringResource(R.string.zm_subscription_monthly_501873)
        // This list sets the row order: annual first, monthly second. A row counts as annual by
        // comparing its label with the annual string.
        val planNames = listOf(annual, monthly)

        Column(
            modifier = Modifier
                .constrainAs(plans) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The column's bottom and the button's top are linked to each other, each with
                    // normalMargin, which keeps the rows stacked directly above the button with
                    // that gap.
                    bottom.linkTo(subscribeButton.top, normalMargin)
                    width = Dimension.fillToConstraints
                }
                .clip(RoundedCornerShape(smallMargin))
                .background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            // selectableGroup groups the rows for accessibility services as a single set of radio
            // choices.
            Column(Modifier.selectableGroup()) {
                planNames.forEach { plan ->
                    val isAnnual = plan == annual
                    // The selected row follows the plan kept in the UI state
                    val selected = if (onUiStateChanged.value.isAnnualSelected) plan == annual else plan == monthly
                    // The whole fixed-height row is the click target. selectable sends a tap to
                    // onAnnualClicked or onMonthlyClicked and exposes the radio-button role and
                    // selected flag; nothing here flips the selection locally.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.zm_margin_64dp))
                            .selectable(
                                selected = selected,
                                enabled = true,
                                role = Role.RadioButton,
                                onClick = if (isAnnual) onAnnualClicked else onMonthlyClicked
                            )
                    ) {
                        val (radio, title, price) = createRefs()
                        // With onClick null, the radio button takes no clicks itself and only
                        // mirrors the row's selected flag. Taps anywhere on the row, including on
                        // the circle, go to the row's selectable handler.
                        RadioButton(
                            selected = selected,
                            onClick = null,
                            modifier = Modifier.constrainAs(radio) {
                                start.linkTo(parent.start, normalMargin)
                                centerVerticallyTo(parent)
                            }
                        )
                        // The title sits smallMargin after the radio. For the annual row only, the
                        // discount line is added under the plan name, and both rows stay
                        // vertically centred in the row.
                        Column(
                            modifier = Modifier.constrainAs(title) {
                                start.linkTo(radio.end, smallMargin)
                                centerVerticallyTo(parent)
                            }
                        ) {
                            Text(text = plan)
                            if (isAnnual) {
                                Text(
                                    text = discountText,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                        // The price is pinned to the row's end with normalMargin. A null price
                        // string becomes empty text, so the row still lays out with only the name.
                        Text(
                            text = if (isAnnual) {
                                onUiStateChanged.value.productAnnualRegularPrice.orEmpty()
                            } else {
                                onUiStateChanged.value.productMonthRegularPrice.orEmpty()
                            },
                            modifier = Modifier.constrainAs(price) {
                                end.linkTo(parent.end, normalMargin)
                                centerVerticallyTo(parent)
                            }
                        )
                    }
                }
            }
        }

        // The button spans the full width below the plans at the zm_item_height_normal height.
        // enabled is constant, so it stays tappable even when both prices are null.
        Button(
            onClick = onSubscribeClicked,
            modifier = Modifier.constrainAs(subscribeButton) {
                top.linkTo(plans.bottom, normalMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.value(itemHeight)
            },
            enabled = true,
            shape = RoundedCornerShape(normalMargin),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            )
        ) {
            // The label is the regular price of whichever plan is selected. With the preview
            // values it reads "$99.99" when isAnnualSelected is true and "$9.99" otherwise; it
            // becomes empty when that price is null.
            Text(
                text = if (isAnnualSelected) {
                    onUiStateChanged.value.productAnnualRegularPrice.orEmpty()
                } else {
                    onUiStateChanged.value.productMonthRegularPrice.orEmpty()
                }
            )
        }
    }
}

/**
 * Top-level screen wrapped in BillingTheme, with the back-button header always drawn. Below it,
 * isLoading shows a centred spinner and triggers onCallApi; otherwise a state without isError
 * shows the plan picker, and an error state adds nothing. isLoading is checked first, so a state
 * with both flags set shows the spinner.
 */
@Composable
fun SubscriptionDetailScreenA(
    onUiStateChanged: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // bigMargin offsets the spinner from the header, and bigMargin24dp offsets the plan picker;
    // both come from dimension resources.
    val normalMargin = dimensionResource(R.dimen.zm_margin_normal)
    val bigMargin = dimensionResource(R.dimen.zm_margin_32dp)
    val bigMargin24dp = dimensionResource(R.dimen.zm_margin_largest)
    val headerHeight = dimensionResource(R.dimen.zm_view_height_40dp)
    BillingTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = normalMargin)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(headerHeight),
                    contentAlignment = Alignment.CenterStart
                ) {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                }

                // This read subscribes the screen, so a new state object switches branches.
                // SelectPlansA receives the State itself and does its own reads.
                val uiState = onUiStateChanged.value
                if (uiState.isLoading) {
                    // The spinner is passed as a lambda so that LoadingContent emits it before
                    // invoking onCallApi.
                    LoadingContent(
                        loadingContent = {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = bigMargin),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        },
                        callApi = onCallApi
                    )
                } else if (!uiState.isError) {
                    // The same State object is forwarded, so SelectPlansA reads selection and
                    // prices directly rather than from this snapshot.
                    Box(modifier = Modifier.padding(top = bigMargin24dp)) {
                        SelectPlansA(
                            onUiStateChanged = onUiStateChanged,
                            onMonthlyClicked = onMonthlyClicked,
                            onAnnualClicked = onAnnualClicked,
                            onSubscribeClicked = onSubscribeClicked,
                        )
                    }
                }
            }
        }
    }
}

// region Preview
@Preview(name = "NEXUS_5", device = Devices.NEXUS_5, showBackground = true)
@Composable
fun ErrorSmallScreenA() {
    // Error state on the NEXUS_5 device profile; only the back-button row is drawn, since neither
    // the loading branch nor the plan branch runs. collectAsState() on a fresh MutableStateFlow
    // turns a fixed value into the State the screen expects.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                isError = true,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

@Preview(showBackground = true)
@Composable
fun ErrorScreenA() {
    // The same error state at the default preview size.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                isError = true,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

@Preview(showBackground = true)
@Composable
fun LoadingScreenA() {
    // Loading state with a no-op onCallApi, so the call changes nothing and the spinner stays on
    // screen.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                isLoading = true,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

@Preview(showBackground = true)
@Composable
fun SelectPlanScreenA() {
    // Plan picker with sample display prices "$9.99" and "$99.99" and zero trial days. Other
    // fields, including isAnnualSelected and the numeric amounts behind the discount, keep their
    // constructor defaults.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                productMonthRegularPrice = "$9.99",
                productPriceCurrencyCode = "$",
                productAnnualRegularPrice = "$99.99",
                productMonthPriceFreeTrialDays = 0,
                productAnnualPriceFreeTrialDays = 0,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SelectPlanScreenDarkA() {
    // The same sample prices rendered under the night UI mode configuration, with trial days left
    // at their defaults.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                productMonthRegularPrice = "$9.99",
                productPriceCurrencyCode = "$",
                productAnnualRegularPrice = "$99.99",
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

@Preview(showBackground = true)
@Composable
fun SelectPlanScreenHasFreeTrialA() {
    // Sample prices with trial-day counts of 7 for the monthly plan and 30 for the annual plan.
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                productMonthRegularPrice = "$9.99",
                productPriceCurrencyCode = "$",
                productAnnualRegularPrice = "$99.99",
                productMonthPriceFreeTrialDays = 7,
                productAnnualPriceFreeTrialDays = 30,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}

/**
 * Plan picker with zero trial days, rendered on the NEXUS_5 device profile.
 */
@Preview(device = Devices.NEXUS_5, name = "NEXUS_5", showBackground = true)
@Composable
fun SelectPlanSmallScreenA() {
    SubscriptionDetailScreenA(
        onUiStateChanged = MutableStateFlow(
            value = SubscriptionUiState(
                productMonthRegularPrice = "$9.99",
                productPriceCurrencyCode = "$",
                productAnnualRegularPrice = "$99.99",
                productMonthPriceFreeTrialDays = 0,
                productAnnualPriceFreeTrialDays = 0,
            )
        ).collectAsState(),
        onCallApi = {},
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {},
        onBackPressed = {},
    )
}
// endregion
