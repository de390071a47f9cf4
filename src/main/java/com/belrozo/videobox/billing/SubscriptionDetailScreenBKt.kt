/*
 * Renders a subscription detail screen with Jetpack Compose: a fixed-height header bar with a back
 * action and a centered title, above a vertically scrollable ConstraintLayout. The layout's body
 * is handed to SubscriptionDetailScreenBConstraintLayoutContent. Dimensions and callbacks come in
 * through the constructor. Content reads the shared state, picks the title from it, and forwards
 * the state, selection flag, callbacks and dp-converted margins to the body.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.videomeetings.R
import us.zoom.proguard.SubscriptionUiState

/**
 * The height and margins are plain Float values that Content treats as dp units. The modifier is
 * not applied here and is only passed through to the body.
 */
class SubscriptionDetailScreenBKt(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val headerHeight: Float,
    private val onBackPressed: () -> Unit,
    private val normalMargin: Float,
    private val bigMargin24dp: Float,
    private val onSubscribeClicked: () -> Unit,
    private val isFreeTrial: Boolean,
    private val bigMargin: Float,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit
) {
    @Composable
    fun Content() {
        // Reading onUiStateChanged.value inside the composable subscribes Content to that State,
        // so a change to isAnnualSelected recomposes both the header and the body.
        val isPrimaryPlanSelected = onUiStateChanged.value.isAnnualSelected
        
        // The title column fills the rest of the header row with an end padding of headerHeight
        // dp, and its text is centered within that narrower span.
        Column {
            // Header with back button
            Row(
                modifier = Modifier
                    .height(headerHeight.dp)
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.zm_v1_gray_F500)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back button
                IconButton(
                    onClick = onBackPressed
                ) {

                }
                
                // Title
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = headerHeight.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title depends only on the selected plan's own trial-day count. For
                    // example, annual selected with productAnnualPriceFreeTrialDays 7 gives the
                    // free-trial title even when the monthly count is 0. A count of 0 or below
                    // gives the standard title.
                    val titleText = if (isPrimaryPlanSelected) {
                        if (onUiStateChanged.value.productAnnualPriceFreeTrialDays > 0) {
                            stringResource(R.string.zm_subscription_plan_free_trial_738041)
                        } else {
                            stringResource(R.string.zm_subscription_title_378649)
                        }
                    } else {
                        if (onUiStateChanged.value.productMonthPriceFreeTrialDays > 0) {
                            stringResource(R.string.zm_subscription_plan_free_trial_738041)
                        } else {
                            stringResource(R.string.zm_subscription_title_378649)
                        }
                    }
                    
                    // The explicit fontSize of 18.sp takes precedence over the size set in the
                    // headlineSmall style.
                    Text(
                        text = titleText,
                        fontSize = 18.sp,
                        color = colorResource(id = R.color.zm_v1_white),
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
            
            // Content with ConstraintLayout
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // Inside verticalScroll the height constraint is unbounded, so this layout's
                // height comes from its content.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Margins are converted from Float to Dp here. The arguments are positional,
                    // so their order must match the callee's parameter list.
                    SubscriptionDetailScreenBConstraintLayoutContent(
                        normalMargin.dp, bigMargin.dp, bigMargin24dp.dp, onUiStateChanged, isPrimaryPlanSelected,
                        onSubscribeClicked, onMonthlyClicked, onAnnualClicked, onCallApi, isFreeTrial, modifier
                    )
                }
            }
        }
    }
}
