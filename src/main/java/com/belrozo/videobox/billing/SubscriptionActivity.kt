/*
 * Hosts the plan picker: an extra picks Compose screen A or screen B, and both are driven by one
 * SubscriptionViewModel whose helper wraps a new BillingClient. Plan loading, monthly or annual
 * selection and subscribe all go to the view model, and the screens draw from its uiState. A
 * coroutine watches the same state while the activity is started; once it reports purchased, the
 * activity sets RESULT_OK and finishes.
 */
package com.belrozo.videobox.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.proguard.BillingClient
import us.zoom.proguard.PurchaseHelper
import us.zoom.proguard.SubscriptionViewModel
import us.zoom.uicommon.activity.ZMActivity

/** The plan picker: monthly or annual, then the store's purchase flow. A paid plan closes it with RESULT_OK. */
class SubscriptionActivity : ZMActivity() {
    companion object {
        const val FROM_MEETING_TAG = "FROM_MEETING_TAG"
        /** Shows plan screen B (plans, what the plan gives, terms) instead of screen A. */
        const val SHOW_SCREEN_B = "SHOW_SCREEN_B"

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, fromMeeting: Boolean, screenB: Boolean = false) {
            // Because of @JvmOverloads, Java callers also get a two-argument show, which opens
            // screen A.
            context.startActivity(Intent(context, SubscriptionActivity::class.java).putExtra(FROM_MEETING_TAG, fromMeeting)
                .putExtra(SHOW_SCREEN_B, screenB))
        }
    }

    private val viewModel: SubscriptionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every creation, recreation included: the view model outlives the activity, while
        // the new helper is handed this activity instance.
        viewModel.setHelper(PurchaseHelper(BillingClient(), this))
        setContent {
            if (intent.getBooleanExtra(SHOW_SCREEN_B, false)) {
                val state = viewModel.uiState().collectAsState()
                // Reading state.value here makes screen B recompose on each state change.
                // isFreeTrial follows the selected plan, so with annual selected and 7 annual
                // trial days it is true even when the monthly plan has 0.
                val selected = state.value
                SubscriptionDetailScreenBKt(
                    onUiStateChanged = state,
                    headerHeight = 40f,
                    onBackPressed = { finish() },
                    normalMargin = 16f,
                    bigMargin24dp = 24f,
                    onSubscribeClicked = { viewModel.subscribe(this) },
                    isFreeTrial = (if (selected.isAnnualSelected) selected.productAnnualPriceFreeTrialDays
                        else selected.productMonthPriceFreeTrialDays) > 0,
                    bigMargin = 32f,
                    onCallApi = viewModel::loadPlans,
                    modifier = Modifier,
                    onMonthlyClicked = viewModel::selectMonthly,
                    onAnnualClicked = viewModel::selectAnnual,
                ).Content()
            } else {
            SubscriptionDetailScreenA(
                onUiStateChanged = viewModel.uiState().collectAsState(),
                onCallApi = viewModel::loadPlans,
                onAnnualClicked = viewModel::selectAnnual,
                onMonthlyClicked = viewModel::selectMonthly,
                onSubscribeClicked = { viewModel.subscribe(this) },
                onBackPressed = { finish() },
            )
            }
        }
        // As uiState is a StateFlow, a purchase reported while the activity was stopped is still
        // seen when collection restarts on start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState().collect {
                    if (it.purchased) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }
}
