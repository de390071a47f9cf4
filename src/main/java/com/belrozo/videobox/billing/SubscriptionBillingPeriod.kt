/*
 * Renders a plan picker made of a tappable annual region, the annual and monthly prices, and a
 * continue button. SelectPlans resolves the accessibility wording and wraps the content in
 * BillingTheme and a Surface. SelectPlansContent reads the current SubscriptionUiState and lays
 * everything out in one ConstraintLayout. No selection is stored here: taps are only reported
 * through the callbacks, and the isAnnualSelected flag that comes back in the state drives the
 * state descriptions and the continue label color. Two previews feed fixed sample prices through a
 * MutableStateFlow.
 */
package com.belrozo.videobox.billing

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import kotlinx.coroutines.flow.MutableStateFlow

import us.zoom.proguard.SubscriptionUiState

/**
 * Takes the state as a State holder, so its value is read inside SelectPlansContent and changes
 * recompose from there.
 */
@Composable
fun SelectPlans(
    onUiStateChanged: State<SubscriptionUiState>,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    // Resolved once and passed down, so the annual area and the monthly row share the same
    // selected/unselected wording.
    val stateSelected = stringResource(
        us.zoom.videomeetings.R.string.zm_accessibility_icon_item_selected_19247
    )
    val stateNotSelected = stringResource(
        us.zoom.videomeetings.R.string.zm_accessibility_icon_item_unselected_151495
    )
    BillingTheme {
        Surface(
            color = MaterialTheme.colorScheme.surface
        ) {
            SelectPlansContent(
                onUiStateChanged = onUiStateChanged,
                selected = stateSelected,
                notSelected = stateNotSelected,
                onAnnualClicked = onAnnualClicked,
                onMonthlyClicked = onMonthlyClicked,
                onSubscribeClicked = onSubscribeClicked
            )
        }
    }
}

@Composable
private fun SelectPlansContent(
    onUiStateChanged: State<SubscriptionUiState>,
    selected: String,
    notSelected: String,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    // The value is read once per composition, and the captured isAnnualSelected feeds both
    // semantics lambdas and continueButton.
    val uiState = onUiStateChanged.value
    val isAnnualSelected = uiState.isAnnualSelected
    val normalMargin = 16.dp
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The helper builders are mapped to elements as follows: annualArea gets
        // monthlyPlanConstraints, title gets annualPlanConstraints, and annualPlan gets
        // titleConstraints.
        val (annualArea, title, annualPlan, monthlyPlan, continueAction) = createRefs()
        // Area covering the title and the annual plan
        Box(
            modifier = Modifier
                .constrainAs(annualArea, monthlyPlanConstraints(monthlyPlan, normalMargin))
                .clickable(onClick = onAnnualClicked)
                .semantics { stateDescription = if (isAnnualSelected) selected else notSelected }
        )
        // The empty spacer runs from the parent top to annualPlan.top, with normalMargin between
        // them, while annualPlan's top links back to the spacer's bottom, so the two stack against
        // each other.
        Spacer(
            modifier = Modifier.constrainAs(title, annualPlanConstraints(annualPlan, normalMargin))
        )
        // A null annual price renders as empty text, and this Text has no click handler of its
        // own.
        Text(
            text = uiState.productAnnualRegularPrice.orEmpty(),
            modifier = Modifier.constrainAs(annualPlan, titleConstraints(title, monthlyPlan, normalMargin))
        )
        // Only the top and horizontal edges are linked, so the monthly price keeps its wrapped
        // height. Its description is the inverse of the annual area's, so exactly one of the two
        // reads as selected.
        Text(
            text = uiState.productMonthRegularPrice.orEmpty(),
            modifier = Modifier
                .constrainAs(monthlyPlan) {
                    top.linkTo(annualPlan.bottom, normalMargin)
                    start.linkTo(parent.start, normalMargin)
                    end.linkTo(parent.end, normalMargin)
                }
                .clickable(onClick = onMonthlyClicked)
                .semantics { stateDescription = if (isAnnualSelected) notSelected else selected }
        )
        // Linking the bottom to parent.bottom closes the vertical chain, so the layout's height
        // ends normalMargin below this button.
        TextButton(
            onClick = onSubscribeClicked,
            modifier = Modifier.constrainAs(continueAction) {
                top.linkTo(monthlyPlan.bottom, normalMargin)
                bottom.linkTo(parent.bottom, normalMargin)
                start.linkTo(parent.start, normalMargin)
                end.linkTo(parent.end, normalMargin)
            },
            content = continueButton(isAnnualSelected)
        )
    }
}

/**
 * Sample prices are wrapped in a MutableStateFlow and collected into the State that SelectPlans
 * expects. The flow never emits again, so the preview stays static.
 */
@Preview(showBackground = true)
@Composable
fun SelectPlanBottomSheet() {
    SelectPlans(
        MutableStateFlow(
            SubscriptionUiState(
                productPriceCurrencyCode = "$",
                productMonthRegularPrice = "$9.99",
                productMonthPriceFreeTrialDays = 0,
                productAnnualRegularPrice = "$99.99",
                productAnnualPriceFreeTrialDays = 0,
            )
        ).collectAsState(),
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {}
    )
}

/**
 * Shows the same sample data under the night UI mode configuration.
 */
@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun SelectPlanBottomSheetDark() {
    SelectPlans(
        MutableStateFlow(
            SubscriptionUiState(
                productPriceCurrencyCode = "$",
                productMonthRegularPrice = "$9.99",
                productMonthPriceFreeTrialDays = 0,
                productAnnualRegularPrice = "$99.99",
                productAnnualPriceFreeTrialDays = 0,
            )
        ).collectAsState(),
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {}
    )
}
